/*
 * Another name here for the list result reply builder.
 */
package results

typealias ReplyCallback = result.ListResult
