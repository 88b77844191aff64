/*
 * A width and height pair of ConstraintSize values, where ZERO sets both to Wrap.
 */
package app.view2

data class Size(
    val width: ConstraintSize,
    val height: ConstraintSize,
) {
    companion object {
        @JvmField
        val ZERO: Size = Size(
            width = ConstraintSize.Wrap,
            height = ConstraintSize.Wrap,
        )
    }
}
