/*
 * An encoder failure that carries a message and a cause; either may be null.
 */
package app.encoder

class EncodeError(message: String?, cause: Throwable?) : Exception(message, cause)
