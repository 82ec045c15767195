/*
 * An encoded sample: its start time and its raw bytes.
 */
package subtitle

class EncodedSample(val startTime: Long, val data: ByteArray)
