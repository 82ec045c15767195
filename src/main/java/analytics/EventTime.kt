/*
 * Stamps an analytics event with a realtime clock value in milliseconds.
 */
package analytics

class EventTime(val realtimeMs: Long)
