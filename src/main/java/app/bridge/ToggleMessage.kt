/*
 * Carries an optional enable flag; null is allowed.
 */
package app.bridge

class ToggleMessage(val enable: Boolean?)
