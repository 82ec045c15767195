package app.messaging

import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

/** Encodes a message list as JSON, and decodes a JSON reply back into lists and maps. */
class MessageCodec {
    fun encode(message: List<Any?>): ByteBuffer = ByteBuffer.wrap(JSONArray(message.map { JSONObject.wrap(it) }).toString().toByteArray())

    fun decode(reply: ByteBuffer?): Any? = reply?.let { unwrap(JSONArray(Charsets.UTF_8.decode(it).toString())) }

    private fun unwrap(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> List(value.length()) { unwrap(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { unwrap(value.get(it)) }
        else -> value
    }
}
