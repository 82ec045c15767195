/*
 * Implements MetaDataApi and holds the Context it was built with.
 */
package metadata

import android.content.Context

class MetaDataPlugin(val context: Context) : MetaDataApi
