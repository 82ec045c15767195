/*
 * The two product types a billing query can name: INAPP and SUBS.
 */
package billing

enum class ProductType { INAPP, SUBS }
