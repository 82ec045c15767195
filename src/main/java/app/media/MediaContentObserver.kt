/*
 * Turns content change callbacks into notifier calls that carry a change type, the row id and its
 * gallery id.
 */
package app.media

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import store.MediaStoreAccess

/** Watches one media type (1 image, 2 audio, 3 video) and reports each change to the notifier. */
class MediaContentObserver(
    private val notifier: MediaChangeNotifier,
    private val mediaType: Int,
    handler: Handler
) : ContentObserver(handler) {
    var uri: Uri? = null

    /**
     * The two-argument form forwards with flags set to 0, so only the id and the gallery lookup
     * decide the type.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) = onChange(selfChange, uri, 0)

    override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
        // When the system passes no URI, the URI stored on the observer is used instead.
        val changed = uri ?: this.uri
        // The id is the last path segment read as a number: for example, .../media/42 gives 42,
        // while a non-numeric segment or no URI gives null.
        val id = changed?.lastPathSegment?.toLongOrNull()
        // The gallery lookup runs only when an id exists.
        val galleryId = if (id == null) null
            else (notifier.receiver as MediaStoreAccess).galleryId(notifier.context as Context, changed)
        val type = when {
            flags and ContentResolver.NOTIFY_DELETE != 0 -> "delete"
            flags and ContentResolver.NOTIFY_INSERT != 0 -> "insert"
            // The flag checks come first, so a delete flag wins even if the insert bit is also
            // set. Without flags, an id whose gallery lookup finds nothing is reported as a
            // delete.
            id != null && galleryId == null -> "delete"
            else -> "update"
        }
        notifier.notifyMediaChange(changed, type, id, galleryId, mediaType)
    }
}
