package app.camerax

/** The instance registry as this side creates instances: each new one gets a fresh id. */
class InstanceManager : hostapi.InstanceRegistry() {
    private var nextIdentifier = MIN_HOST_CREATED_IDENTIFIER

    fun containsInstance(instance: Any): Boolean = getIdentifier(instance) != null

    fun addInstance(instance: Any): Long {
        val identifier = nextIdentifier++
        add(identifier, instance)
        return identifier
    }

    companion object {
        /** Ids below this are the ones the host assigns. */
        const val MIN_HOST_CREATED_IDENTIFIER = 65536L
    }
}
