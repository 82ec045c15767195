package listener

import android.os.IBinder
import deviceservice.BinderIdReader

/** Kind 29 reads the advertising id from the identifier service. */
class ServiceCallbackAdapter(val kind: Int) : BinderIdReader() {
    override fun readId(binder: IBinder): String? =
        transact(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1, null)
}
