/*
 * Holds one mutable flag saying whether a mode is enabled.
 */
package app.state

class ModeState(var enabled: Boolean)
