/*
 * A single-method consumer of any nullable value, usable as a lambda.
 */
package util

fun interface Consumer {
    fun accept(o: Any?)
}
