package loader

import android.content.res.Resources

/** Opens, closes and types one kind of resource data. */
interface ResourceSource {
    fun loadResource(resources: Resources, id: Int, theme: Resources.Theme?): Any?

    fun releaseResource(resource: Any?)

    fun getResultType(): Class<*>
}
