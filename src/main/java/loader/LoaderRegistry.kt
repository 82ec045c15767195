/*
 * Maps each model and data class pair to a factory; build looks the pair up and asks that factory
 * for a loader.
 */
package loader

/** Keeps one loader factory per (model, data) pair and builds its loader. */
class LoaderRegistry {
    private val factories = HashMap<Pair<Class<*>, Class<*>>, ResourceFactory>()

    fun register(modelClass: Class<*>, dataClass: Class<*>, factory: ResourceFactory) {
        // A second register for the same pair replaces the first.
        factories[modelClass to dataClass] = factory
    }

    @Suppress("UNCHECKED_CAST")
    fun <M, D> build(modelClass: Class<M>, dataClass: Class<D>): ModelLoader<M, D> {
        val factory = factories[modelClass to dataClass]
            ?: throw IllegalStateException("No loader registered for ${modelClass.name} -> ${dataClass.name}")
        return factory.createLoader(this) as ModelLoader<M, D>
    }
}
