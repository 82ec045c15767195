/*
 * Holds one mutable selected flag.
 */
package app.common

class SelectionState(var selected: Boolean)
