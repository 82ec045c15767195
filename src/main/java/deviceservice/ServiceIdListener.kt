package deviceservice

import android.os.IBinder
import app.oaid.DeviceIdProvider

/** Reads the OAID from the Coolpad id service, naming the caller's package. */
class ServiceIdListener(private val provider: DeviceIdProvider) : BinderIdReader() {
    override fun readId(binder: IBinder): String? =
        transact(binder, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, provider.context?.packageName)
}
