/*
 * Holds a decoder's counts of dropped and skipped items.
 */
package decoder

class DecoderCounts(val droppedCount: Int, val skippedCount: Int)
