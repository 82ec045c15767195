package billing

import app.dispatch.DispatchRunnable
import java.lang.reflect.Method

class ProductBillingWrapper(
    detailsListenerClass: Class<*>,
    clientClass: Class<*>,
    queryMethod: Method,
    private val paramsFactory: ParamsFactory,
    client: () -> Any?
) : BillingWrapper(detailsListenerClass, clientClass, queryMethod, client) {
    /** Queries the details of the ids; the completion runs when the listener gets them. */
    fun queryDetails(type: ProductType, ids: List<*>, completion: Runnable) = DispatchRunnable(25, this, completion, type, ids).run()

    /** The query parameters, or null when they cannot be built. */
    fun buildParams(type: ProductType, ids: ArrayList<*>): Any? = try {
        paramsFactory.create(type, ids)
    } catch (e: Exception) {
        null
    }
}
