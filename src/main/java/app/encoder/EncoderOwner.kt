/*
 * Keeps a fixed reference to one encoder.
 */
package app.encoder

class EncoderOwner(val encoder: EncoderImpl)
