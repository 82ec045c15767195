package app.encoder

import app.core.StateListener
import java.util.concurrent.Executor

/** A value with the listeners that observe it, each on its own executor. */
class ObservableState(var value: Any?) {
    val observers: MutableMap<StateListener, Executor> = HashMap()
}
