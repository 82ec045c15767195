/*
 * Holds the Context it is built with and nothing else.
 */
package gdpr

import android.content.Context

class ConsentHandler(val context: Context)
