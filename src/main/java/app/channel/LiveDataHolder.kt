/*
 * Wraps one live data object of any type, fixed at construction.
 */
package app.channel

class LiveDataHolder(val liveData: Any?)
