package plugin

import app.messaging.MessageCodec
import org.json.JSONObject
import java.nio.ByteBuffer

/** A method channel: each call goes out as JSON {"method", "args"}; a reply is a JSON array. */
class PluginChannel(private val messenger: PluginMessenger, val name: String) {
    fun send(method: String, arguments: Any?, callback: ((Any?) -> Unit)?) {
        val call = JSONObject().put("method", method).put("args", JSONObject.wrap(arguments))
        messenger.send(name, ByteBuffer.wrap(call.toString().toByteArray()), callback?.let { answer ->
            { reply: ByteBuffer? ->
                answer((MessageCodec().decode(reply) as List<*>?)?.firstOrNull())
            }
        })
    }
}
