/*
 * Holds a context, a name, a config callback and a no-backup flag together.
 */
package config

import android.content.Context
import dbcallback.ConfigCallback

class ConfigBuilder(val context: Context?, val name: String?, val callback: ConfigCallback?, val noBackup: Boolean)
