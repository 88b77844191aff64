/*
 * Returns the set given at construction, unchanged, on every call.
 */
package app.storage

class SetProvider<T>(
    private val values: Set<T>
) : () -> Set<T> {
    override fun invoke(): Set<T> = values
}
