/*
 * A value type holding a context, name, callback and no-backup flag; it serves as a ConfigResult.
 */
package database

import android.content.Context
import dbcallback.ConfigCallback
import storage.ConfigResult

data class DatabaseConfiguration(
    val context: Context?,
    val name: String?,
    val callback: ConfigCallback?,
    val noBackup: Boolean
) : ConfigResult
