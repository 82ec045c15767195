package util

import android.os.Build

/** Device facts, read from Build on each use so that a changed Build is seen. */
object Platform {
    val SDK_INT: Int get() = Build.VERSION.SDK_INT
    val MANUFACTURER: String get() = Build.MANUFACTURER

    fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
