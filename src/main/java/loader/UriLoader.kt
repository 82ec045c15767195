package loader

import android.content.Context
import android.net.Uri

/** Loads Uri models; kind 0 opens them as file descriptors, kind 2 as input streams. */
class UriLoader(val context: Context?, val kind: Int) : ModelLoader<Uri, Any>
