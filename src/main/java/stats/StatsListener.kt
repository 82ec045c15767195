/*
 * A marker interface with no members; stats collectors implement it.
 */
package stats

interface StatsListener
