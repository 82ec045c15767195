package safety

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/** Remembers the classes and objects that crashed, so that they are not called again. */
object CrashShield {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun isObjectCrashing(o: Any): Boolean = o in crashing

    fun handleThrowable(o: Any, t: Throwable) {
        crashing += o
        Log.w("CrashShield", "Disabled after a crash: $o", t)
    }
}
