/*
 * Runs a job for photoHandler when invoked and answers through the same callback. The cache branch
 * must run off the main thread, while the permission branch turns any exception into an error
 * reply carrying the call's arguments.
 */
package app.media

import access.PermissionDelegate
import android.os.Looper
import helper.CallReply

// 0 clears the image and file caches; any other value checks the permission state
class LazyInitTask(val photoHandler: PhotoHandler, val callback: CallReply, val what: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (what) {
            0 -> {
                val manager = photoHandler.mediaManager
                val context = manager.context
                val glide = com.bumptech.glide.b_2.a(context)
                // On the main thread this throws IllegalArgumentException before anything is
                // cleared, and no reply is sent.
                require(Looper.myLooper() != Looper.getMainLooper()) {
                    "You must call this method on a background thread"
                }
                glide.a.f.a().clear()
                manager.dataAccess().clearFileCache(context)
                // The reply of 1 is sent only after both the image cache and the file cache were
                // cleared.
                callback.reply(1)
            }

            else -> {
                try {
                    val permissionHelper = photoHandler.permissionHelper
                    val context = photoHandler.context
                    photoHandler.replyPermissionResult(
                        callback,
                        (permissionHelper.delegate as PermissionDelegate).checkPermissions(context)
                    )
                } catch (e: Exception) {
                    // The message names the called method; for example, a method getPermission
                    // failing with "denied" gives "The getPermission method has an error: denied".
                    val call = callback.call
                    callback.replyError(
                        "The ${call.method} method has an error: ${e.message}",
                        e.stackTraceToString(),
                        call.arguments
                    )
                }
            }
        }
    }
}
