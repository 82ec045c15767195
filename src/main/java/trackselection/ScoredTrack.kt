package trackselection

import androidx.media3.common.b_2

/** A track to match against formats; supported tells whether a decoder can play it. */
class ScoredTrack(val matchKey: String?, private val supported: Boolean) {
    /** Strict matching also needs the format id itself to equal the key. */
    fun isCompatible(format: b_2, strict: Boolean): Boolean = supported && (!strict || format.n == matchKey)
}
