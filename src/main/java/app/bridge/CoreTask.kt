package app.bridge

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

/**
 * Kind 1 runs one core call into its source: with a plugin, the plugin's core initialization;
 * with a name, the data collection flag of that app.
 */
class CoreTask private constructor(
    private val plugin: CorePlugin?,
    private val name: String?,
    private val enabled: Boolean?,
    private val source: TaskCompletionSource<Any?>,
    val kind: Int
) : Runnable {
    constructor(plugin: CorePlugin, source: TaskCompletionSource<Any?>, kind: Int) : this(plugin, null, null, source, kind)

    constructor(name: String?, enabled: Boolean?, source: TaskCompletionSource<Any?>, kind: Int) :
        this(null, name, enabled, source, kind)

    override fun run() {
        try {
            if (plugin != null) {
                source.setResult(plugin.initializeCore())
            } else {
                FirebaseApp.getInstance(name!!).setDataCollectionDefaultEnabled(enabled)
                source.setResult(null)
            }
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
