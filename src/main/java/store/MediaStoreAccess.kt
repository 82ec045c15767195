package store

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Reads rows of the media store and owns the plugin's file cache. */
class MediaStoreAccess {
    /** The bucket (gallery) of a media row, or null when the row is gone. */
    fun galleryId(context: Context, uri: Uri): Long? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.BUCKET_ID), null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(0) else null
        }

    fun cacheDir(context: Context) = File(context.cacheDir, "media_cache")

    fun clearFileCache(context: Context) {
        cacheDir(context).deleteRecursively()
    }
}
