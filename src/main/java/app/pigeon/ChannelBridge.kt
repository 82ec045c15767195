package app.pigeon

import app.messaging.BinaryMessenger
import app.messaging.MessageCodec
import messaging.Reply

/**
 * Kind 8: a message channel; send encodes the list, sends it on the channel and hands the
 * decoded reply on. As a host API it also holds the instance manager.
 */
class ChannelBridge(val kind: Int, val messenger: BinaryMessenger, val name: String, val codec: MessageCodec, val taskQueue: Any?) {
    var instanceManager: Any? = null

    fun send(message: List<Any?>, reply: Reply) {
        messenger.send(name, codec.encode(message)) { bytes -> reply.reply(codec.decode(bytes)) }
    }
}
