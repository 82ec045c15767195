/*
 * Creates a codec adapter from an input and may fail with an IOException.
 */
package adapter

import java.io.IOException

interface AdapterSource {
    @Throws(IOException::class)
    fun createAdapter(input: AdapterInput): AdapterOutput
}
