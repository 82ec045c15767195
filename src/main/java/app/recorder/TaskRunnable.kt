package app.recorder

import app.core.StateListener

/** Kind 18: gives the value to the state listener. */
class TaskRunnable(val kind: Int, private val listener: Any?, private val value: Any?) : Runnable {
    override fun run() {
        (listener as StateListener).onNewData(value)
    }
}
