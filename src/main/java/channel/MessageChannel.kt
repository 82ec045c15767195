/*
 * Lets code in this package refer to ChannelBridge as MessageChannel.
 */
package channel

typealias MessageChannel = app.pigeon.ChannelBridge
