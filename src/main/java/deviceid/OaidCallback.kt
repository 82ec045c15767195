/*
 * Reports either a fetched OAID string or that fetching it failed.
 */
package deviceid

interface OaidCallback {
    fun onOAIDGetComplete(oaid: String)

    fun onFailure()
}
