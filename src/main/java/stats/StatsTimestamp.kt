/*
 * Holds a single realtime value in milliseconds for stats.
 */
package stats

class StatsTimestamp(val realtimeMs: Long)
