/*
 * An exception that carries a message about an OAID failure.
 */
package deviceid

class OaidException(message: String) : Exception(message)
