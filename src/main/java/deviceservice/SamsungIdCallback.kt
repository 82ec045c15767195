package deviceservice

import android.os.IBinder

/** Reads the OAID from the Samsung id service. */
class SamsungIdCallback : BinderIdReader() {
    override fun readId(binder: IBinder): String? =
        transact(binder, "com.samsung.android.deviceidservice.IDeviceIdService", 1, null)
}
