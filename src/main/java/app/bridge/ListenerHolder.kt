/*
 * Holds one mutable reference of any type; null is allowed.
 */
package app.bridge

class ListenerHolder(var target: Any?)
