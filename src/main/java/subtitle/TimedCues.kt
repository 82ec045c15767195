/*
 * Cue texts with a start time and a duration.
 */
package subtitle

class TimedCues(val startTime: Long, val duration: Long, val cues: List<String>)
