/*
 * Holds the RequestQueue it targets and defines no methods.
 */
package processor

class RequestProcessor(val target: RequestQueue)
