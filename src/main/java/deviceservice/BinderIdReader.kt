package deviceservice

import android.os.IBinder
import android.os.Parcel

/** Reads a device id from a bound vendor service, by one transaction on its binder. */
abstract class BinderIdReader {
    abstract fun readId(binder: IBinder): String?

    protected fun transact(binder: IBinder, descriptor: String, code: Int, argument: String?): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(descriptor)
            if (argument != null) data.writeString(argument)
            binder.transact(code, data, reply, 0)
            reply.readException()
            return reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
