package billing

/** Builds the billing library's query parameters. */
fun interface ParamsFactory {
    fun create(type: ProductType, ids: ArrayList<*>): Any?
}
