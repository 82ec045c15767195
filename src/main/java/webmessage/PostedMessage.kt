/*
 * This package's name for the web posted message type.
 */
package webmessage

typealias PostedMessage = web.PostedMessage
