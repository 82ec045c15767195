/*
 * A value pair of a data type and a track type.
 */
package payload

data class SourceEventData(val dataType: Int, val trackType: Int)
