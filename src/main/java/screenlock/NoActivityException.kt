/*
 * Thrown with a fixed message when no activity is attached.
 */
package screenlock

class NoActivityException : Exception("No activity is attached")
