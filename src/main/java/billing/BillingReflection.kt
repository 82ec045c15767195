package billing

import java.lang.reflect.Method

object BillingReflection {
    /** The method's result on the receiver, or null when reflection fails. */
    fun invokeMethod(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? = try {
        method.invoke(receiver, *args)
    } catch (e: ReflectiveOperationException) {
        null
    }
}
