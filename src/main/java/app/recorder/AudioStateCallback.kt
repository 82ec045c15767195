package app.recorder

/** Hears the audio stream's state changes. */
fun interface AudioStateCallback {
    fun onSilenceStateChanged(silenced: Boolean)
}
