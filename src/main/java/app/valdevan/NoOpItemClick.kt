package app.valdevan

/**
 * Captures no external state — always returns null.
 */
object NoOpItemClick : (Any?) -> Any? {
    /**
     * The argument is ignored; any input, including null, yields null.
     */
    override fun invoke(p1: Any?): Any? = null
}
