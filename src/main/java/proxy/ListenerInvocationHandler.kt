/*
 * Backs a dynamic proxy that answers toString, hashCode and equals itself, with equals meaning
 * identity with the proxy. Any other call hands its arguments to the wrapper's onDetailsResponse,
 * then runs the completion and returns null.
 */
package proxy

import billing.BillingClientWrapper
import billing.BillingWrapper
import billing.ProductBillingWrapper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** The billing details listener: the response goes to the wrapper, then the completion runs. */
class ListenerInvocationHandler private constructor(private val wrapper: BillingWrapper, private val completion: Runnable) : InvocationHandler {
    constructor(wrapper: BillingClientWrapper, completion: Runnable) : this(wrapper as BillingWrapper, completion)

    /**
     * Takes the completion from the array's first element; an empty array or a non-Runnable there
     * fails at construction.
     */
    constructor(wrapper: ProductBillingWrapper, completion: Array<Any>) : this(wrapper as BillingWrapper, completion[0] as Runnable)

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "toString" -> "ListenerInvocationHandler($wrapper)"
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.get(0)
        else -> {
            wrapper.onDetailsResponse(args)
            completion.run()
            null
        }
    }
}
