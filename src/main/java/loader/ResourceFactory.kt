/*
 * Creates a loader, given the registry that is building it.
 */
package loader

interface ResourceFactory {
    fun createLoader(registry: LoaderRegistry): ModelLoader<*, *>
}
