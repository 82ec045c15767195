package app.bridge

import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import results.ReplyCallback

/** The core plugin: initializes the default app and lists the apps that exist. */
class CorePlugin(val context: Context) : PluginApi {
    /** The names of all apps, after the default one is made from resources where it can be. */
    fun initializeCore(): List<String> {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        return FirebaseApp.getApps(context).map { it.name }
    }

    companion object {
        /** Hands the source's value or exception to the callback, also when it is already complete. */
        @JvmStatic
        fun attachResult(source: TaskCompletionSource<Any?>, callback: ReplyCallback) {
            source.task.addOnCompleteListener { task ->
                if (task.isSuccessful) callback.success(task.result) else callback.error(task.exception!!)
            }
        }
    }
}
