package picker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** Scales an image down to the given bounds and re-encodes it at the given quality. */
class ImageResizer {
    /** The new file's path, the same path when nothing is to be done, or null when unreadable. */
    fun resizeImageIfNeeded(path: String?, maxWidth: Double?, maxHeight: Double?, quality: Int): String? {
        val source = File(path ?: return null)
        val bitmap = (if (source.isFile) BitmapFactory.decodeFile(path) else null) ?: return null
        val width = bitmap.width.toDouble()
        val height = bitmap.height.toDouble()
        val scale = minOf(1.0, (maxWidth ?: width) / width, (maxHeight ?: height) / height)
        if (scale == 1.0 && quality >= 100) return path
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), true)
        val target = File(source.parentFile, "scaled_" + source.name)
        target.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return target.path
    }
}
