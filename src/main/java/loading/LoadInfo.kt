/*
 * Carries the nullable URI string of one load.
 */
package loading

class LoadInfo(val uri: String?)
