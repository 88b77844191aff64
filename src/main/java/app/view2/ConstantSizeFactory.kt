/*
 * A MapOption that ignores the constraints and always returns the size it was given.
 */
package app.view2

internal data class ConstantSizeFactory(
    private val size: Size,
) : MapOption {
    override fun create(constraints: Constraints): Size {
        return size
    }
}
