/*
 * A value type for a named item, with equality by name.
 */
package items

data class Item(val name: String)
