/*
 * Holds the Context it was built with and nothing more.
 */
package privacy

import android.content.Context

class DoNotSellHandler(val context: Context)
