/*
 * Function that ignores its argument and returns null; INSTANCE is a shared instance.
 */
package app.about

class NullResultFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }

    companion object {
        val INSTANCE = NullResultFunction()
    }
}
