/*
 * Scores any format, possibly null, as an integer.
 */
package trackselection

interface TrackScorer {
    fun getScore(format: Any?): Int
}
