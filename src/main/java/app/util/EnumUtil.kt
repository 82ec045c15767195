package app.util

/** Enum values travel as ordinal + 1, with 0 for a missing value. */
object EnumUtil {
    fun ordinalOf(value: Int): Int = value - 1
}
