/*
 * Handles one incoming message's arguments and answers through a MessageReply.
 */
package channel

import messages.MessageReply

interface IncomingMessageHandler {
    fun handleMessage(arguments: Any?, result: MessageReply)
}
