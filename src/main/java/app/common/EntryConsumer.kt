/*
 * A single-method callback that takes a string map entry; the entry, its key and its value may
 * each be null.
 */
package app.common

fun interface EntryConsumer {
    fun accept(entry: Map.Entry<String?, String?>?)
}
