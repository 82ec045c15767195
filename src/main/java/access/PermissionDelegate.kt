package access

import android.content.Context

/** Reads the current media-permission state without asking the user. */
interface PermissionDelegate {
    fun checkPermissions(context: Context): Int
}
