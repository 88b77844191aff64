package app.view2

/** One side of a [Size]: a fixed number of pixels, or wrapping the content. */
sealed class ConstraintSize {
    data class Fixed(val px: Int) : ConstraintSize()

    object Wrap : ConstraintSize()
}
