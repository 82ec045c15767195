/*
 * Watches one settings URI. On each change it recomputes the output capabilities from the notifier
 * and passes them to updateSurroundState. register and unregister bound the period in which
 * changes arrive.
 */
package audio

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import app.media.MediaChangeNotifier

/** Watches the surround sound setting and reports the recomputed output capabilities. */
class SurroundSettingObserver(
    private val notifier: MediaChangeNotifier,
    handler: Handler,
    private val resolver: ContentResolver,
    private val uri: Uri
) : ContentObserver(handler) {
    /**
     * The false argument means only this exact URI notifies, not its descendants.
     */
    fun register() = resolver.registerContentObserver(uri, false, this)

    fun unregister() = resolver.unregisterContentObserver(this)

    override fun onChange(selfChange: Boolean) {
        notifier.updateSurroundState(OutputCapabilities.current(notifier))
    }
}
