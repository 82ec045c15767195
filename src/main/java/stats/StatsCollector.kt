package stats

/** Running totals of dropped and skipped decoder frames. */
class StatsCollector : StatsListener {
    var droppedTotal = 0
    var skippedTotal = 0
}
