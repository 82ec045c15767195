package access

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import util.Platform

/**
 * The delegate for the running API level: API 33 and above ask for the per-type media
 * permissions, older releases for external storage.
 */
object MediaPermissionDelegate : PermissionDelegate {
    const val AUTHORIZED = 1
    const val DENIED = 2
    const val LIMITED = 3

    override fun checkPermissions(context: Context): Int {
        val granted = { name: String -> context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED }
        if (Platform.SDK_INT < 33) {
            return if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) AUTHORIZED else DENIED
        }
        if (granted(Manifest.permission.READ_MEDIA_IMAGES) && granted(Manifest.permission.READ_MEDIA_VIDEO)) {
            return AUTHORIZED
        }
        return if (Platform.SDK_INT >= 34 && granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) LIMITED else DENIED
    }
}
