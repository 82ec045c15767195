package report

import org.json.JSONObject
import java.io.File

/** A crash report stored as a JSON file. */
class ErrorReport(val fileName: String?) {
    private val json = JSONObject(File(fileName!!).readText())
    val message: String? = json.optString("message").ifEmpty { null }
    val timestamp: Long? = if (json.has("timestamp")) json.getLong("timestamp") else null

    override fun toString(): String = json.toString()
}
