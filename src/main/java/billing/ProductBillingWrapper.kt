package billing

import java.lang.reflect.Method

class ProductBillingWrapper(
    detailsListenerClass: Class<*>,
    clientClass: Class<*>,
    queryMethod: Method,
    private val paramsFactory: ParamsFactory,
    client: () -> Any?
) : BillingWrapper(detailsListenerClass, clientClass, queryMethod, client) {
    /** The query parameters, or null when they cannot be built. */
    fun buildParams(type: ProductType, ids: ArrayList<*>): Any? = try {
        paramsFactory.create(type, ids)
    } catch (e: Exception) {
        null
    }
}
