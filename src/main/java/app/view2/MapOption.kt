package app.view2

/** The layout constraints a size is worked out from. */
typealias Constraints = androidx.compose.ui.unit.Constraints

/**
 * Works out the [Size] to load for the given constraints.
 */
interface MapOption {
    fun create(constraints: Constraints): Size
}
