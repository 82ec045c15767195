package loader

import android.content.Context
import android.content.res.AssetFileDescriptor

/** Loads resource ids, either through a ResourceSource or by handing them to a delegate loader. */
class ResourceLoader private constructor(
    val context: Context?,
    val source: ResourceSource?,
    val delegate: ModelLoader<Int, AssetFileDescriptor>?
) : ModelLoader<Int, Any> {
    constructor(context: Context?, source: ResourceSource) : this(context, source, null)

    constructor(context: Context?, delegate: ModelLoader<Int, AssetFileDescriptor>) : this(context, null, delegate)
}
