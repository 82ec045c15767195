/*
 * Binds a service, reads an id from its binder and reports it to an OaidCallback. The connection's
 * answer function lets the callback hear only once. A null or empty id, a reader exception, a dead
 * binding, a null binding or a failed bind each lead to onFailure. Otherwise onOAIDGetComplete
 * receives the id.
 */
package deviceservice

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import deviceid.OaidCallback

/** Binds a vendor id service, reads the id once and unbinds; the callback hears exactly once. */
object ServiceConnector {
    fun bind(context: Context, intent: Intent, callback: OaidCallback, reader: BinderIdReader) {
        val connection = object : ServiceConnection {
            var answered = false

            fun answer(id: String?) {
                if (answered) return
                answered = true
                if (id.isNullOrEmpty()) callback.onFailure() else callback.onOAIDGetComplete(id)
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                try {
                    answer(reader.readId(service))
                } catch (e: Exception) {
                    answer(null)
                } finally {
                    // Unbinds after each read, whether it succeeded or failed, so the service does
                    // not stay bound.
                    context.unbindService(this)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {}

            override fun onBindingDied(name: ComponentName?) = answer(null)

            override fun onNullBinding(name: ComponentName?) = answer(null)
        }
        val bound = try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        // A false result, including one caused by a SecurityException, means no connection will
        // come, so the failure is reported here.
        if (!bound) connection.answer(null)
    }
}
