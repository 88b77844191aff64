/*
 * Reusable no-argument predicate whose invoke always returns false.
 */
package app.di3

object AlwaysFalseLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
