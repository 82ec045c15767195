/*
 * A source that says whether it is supported and delivers an OAID through a callback.
 */
package deviceid

interface OaidSource {
    fun supported(): Boolean

    fun fetchOaid(callback: OaidCallback)
}
