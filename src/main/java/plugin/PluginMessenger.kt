package plugin

import java.nio.ByteBuffer

/** Sends binary messages to the host on a named channel. */
interface PluginMessenger {
    fun send(channel: String, message: ByteBuffer?, callback: ((ByteBuffer?) -> Unit)?)
}
