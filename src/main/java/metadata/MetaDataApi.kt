/*
 * A marker interface with no members, implemented by MetaDataPlugin.
 */
package metadata

interface MetaDataApi
