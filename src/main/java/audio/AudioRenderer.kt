package audio

/** The audio renderer; the track selector attaches as its capabilities listener. */
class AudioRenderer {
    val lock = Any()
    var capabilitiesListener: Any? = null
}
