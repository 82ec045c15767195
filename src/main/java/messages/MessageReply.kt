/*
 * Another name for core.ReplyCallback; both names mean the same type.
 */
package messages

typealias MessageReply = core.ReplyCallback
