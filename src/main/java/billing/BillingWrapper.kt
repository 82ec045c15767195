package billing

import java.lang.reflect.Method

/**
 * The billing library's client, reached by reflection: the listener type and query method found
 * in the library's class loader, and the details its listener got back.
 */
open class BillingWrapper(
    val detailsListenerClass: Class<*>,
    val clientClass: Class<*>,
    val queryMethod: Method,
    private val client: () -> Any?
) {
    val billingClient: Any? get() = client()
    val details = ArrayList<Any?>()

    /** The listener's response: its details list is kept. */
    fun onDetailsResponse(args: Array<out Any?>?) {
        (args?.lastOrNull() as? List<*>)?.let { details.addAll(it) }
    }
}
