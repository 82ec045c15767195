/*
 * Carries one enabled flag; equality compares that flag.
 */
package screen

data class EnabledMessage(val enabled: Boolean)
