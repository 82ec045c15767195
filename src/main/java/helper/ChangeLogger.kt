/*
 * Writes each media change map to the debug log under tag MediaChangeNotifier.
 */
package helper

import android.util.Log

object ChangeLogger {
    fun log(change: Map<String, Any>) {
        Log.d("MediaChangeNotifier", "media change: $change")
    }
}
