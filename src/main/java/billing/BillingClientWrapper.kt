package billing

import app.dispatch.DispatchRunnable
import java.lang.reflect.Method

class BillingClientWrapper(
    detailsListenerClass: Class<*>,
    clientClass: Class<*>,
    queryMethod: Method,
    val paramsFactory: ParamsFactory,
    client: () -> Any?
) : BillingWrapper(detailsListenerClass, clientClass, queryMethod, client) {
    /** Queries the details of the ids; the completion runs when the listener gets them. */
    fun queryDetails(type: ProductType, ids: List<*>, completion: Runnable) = DispatchRunnable(24, this, completion, type, ids).run()
}
