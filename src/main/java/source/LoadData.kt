/*
 * Describes a load by its integer data type alone.
 */
package source

class LoadData(val dataType: Int)
