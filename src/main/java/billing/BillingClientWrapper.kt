package billing

import java.lang.reflect.Method

class BillingClientWrapper(
    detailsListenerClass: Class<*>,
    clientClass: Class<*>,
    queryMethod: Method,
    val paramsFactory: ParamsFactory,
    client: () -> Any?
) : BillingWrapper(detailsListenerClass, clientClass, queryMethod, client)
