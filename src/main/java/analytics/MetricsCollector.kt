package analytics

import playback.PlaybackFailure

/** Keeps the playback error and the data type of the last failed load. */
class MetricsCollector : EventListener {
    var pendingError: PlaybackFailure? = null
    var ioErrorType = -1
}
