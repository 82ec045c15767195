/*
 * This package's name for the web reply proxy type.
 */
package webmessage

typealias PostReplyProxy = web.ReplyProxy
