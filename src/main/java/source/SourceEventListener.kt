/*
 * Receives source events tagged with an index and a period id.
 */
package source

import payload.SourceEventData

interface SourceEventListener {
    fun onSourceEvent(index: Int, periodId: SourcePeriodId, data: SourceEventData)
}
