package app.messaging

import app.camerax.InstanceManager
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * Encodes a message list as JSON, other objects by their instance ids when it has an instance
 * registry (an instance manager also adds the ones it lacks), and decodes a JSON reply back into
 * lists and maps.
 */
class MessageCodec(private val instances: hostapi.InstanceRegistry? = null) {
    fun encode(message: List<Any?>): ByteBuffer = ByteBuffer.wrap(JSONArray(message.map { wrap(it) }).toString().toByteArray())

    private fun wrap(value: Any?): Any? = when {
        instances == null || value == null || value is Number || value is String || value is Boolean ||
            value is Collection<*> || value is Map<*, *> -> JSONObject.wrap(value)
        else -> instances.getIdentifier(value) ?: (instances as? InstanceManager)?.addInstance(value)
    }

    fun decode(reply: ByteBuffer?): Any? = reply?.let { unwrap(JSONArray(Charsets.UTF_8.decode(it).toString())) }

    private fun unwrap(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> List(value.length()) { unwrap(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { unwrap(value.get(it)) }
        else -> value
    }
}
