/*
 * Hears when encoding starts and when the encoder fails with an EncodeError.
 */
package app.encoder

interface EncoderCallback {
    fun onEncodeStart()

    fun onError(error: EncodeError)
}
