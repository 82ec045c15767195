/*
 * Names the messaging layer's Messenger type as a binary messenger for this package.
 */
package app.messaging

typealias BinaryMessenger = messaging.Messenger
