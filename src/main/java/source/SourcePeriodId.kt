/*
 * A period's uid and window sequence number, compared by value.
 */
package source

data class SourcePeriodId(val periodUid: Any, val windowSequenceNumber: Long)
