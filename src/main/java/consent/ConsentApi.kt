/*
 * An interface with no members; ConsentPlugin implements it.
 */
package consent

interface ConsentApi
