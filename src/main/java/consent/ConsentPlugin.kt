/*
 * Implements ConsentApi and keeps the Context it was built with.
 */
package consent

import android.content.Context

class ConsentPlugin(val context: Context) : ConsentApi
