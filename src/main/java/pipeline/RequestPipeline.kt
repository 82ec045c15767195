/*
 * Holds the RequestQueue it targets; it has no behaviour of its own.
 */
package pipeline

import processor.RequestQueue

class RequestPipeline(val target: RequestQueue)
