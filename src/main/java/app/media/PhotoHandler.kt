/*
 * Holds the media plugin's context and a media manager that hands out the current store access. It
 * also holds a permission helper, built on the media permission delegate by default, and one
 * change notifier. startNotify registers three content observers taken from the notifier's fields,
 * and stopNotify unregisters the same three through the context's content resolver.
 */
package app.media

import access.MediaPermissionDelegate
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import helper.CallReply
import plugin.PluginMessenger
import store.MediaStoreAccess
import store.StoreAccessors

/** The media plugin's state: its caches, its permission check and its change notifier. */
class PhotoHandler(
    val context: Context,
    messenger: PluginMessenger,
    val permissionHelper: PermissionHelper = PermissionHelper(MediaPermissionDelegate)
) {
    class MediaManager(val context: Context) {
        fun dataAccess(): MediaStoreAccess = StoreAccessors.current()
    }

    class PermissionHelper(val delegate: Any?)

    val mediaManager = MediaManager(context)
    /**
     * The notifier is built once with a main-looper handler, and both startNotify and stopNotify
     * read its fields.
     */
    val notifier = MediaChangeNotifier(context, messenger, Handler(Looper.getMainLooper()))

    /**
     * Passes the state straight to the reply; for MediaPermissionDelegate that would be 1 for
     * authorized, 2 for denied or 3 for limited.
     */
    fun replyPermissionResult(callback: CallReply, state: Int) {
        callback.reply(state)
    }

    /** Watches images, audio and video, each observer with the URI of its media type. */
    fun startNotify() {
        // Each cast throws if its field is null or of another type, and each observer is paired
        // with the URI field on the same line.
        notifier.registerObserver(notifier.handler as MediaContentObserver, notifier.settingsObserver as Uri)
        notifier.registerObserver(notifier.deviceCallback as MediaContentObserver, notifier.routedDevice as Uri)
        notifier.registerObserver(notifier.listener as MediaContentObserver, notifier.capabilities as Uri)
    }

    fun stopNotify() {
        // These are the same three fields registered in startNotify; if one is null, the cast
        // throws before the later observers are unregistered.
        for (observer in listOf(notifier.handler, notifier.deviceCallback, notifier.listener)) {
            context.contentResolver.unregisterContentObserver(observer as MediaContentObserver)
        }
    }
}
