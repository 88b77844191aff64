/*
 * A MapOption that sizes a square from the screen's longer side and ignores the constraints it is
 * passed.
 */
package app.view2

import android.content.Context
import kotlin.math.max

internal data class ScreenSizeFactory(
    private val context: Context,
) : MapOption {
    override fun create(constraints: Constraints): Size {
        val displayMetrics = context.resources.displayMetrics
        // For example, a 1080 by 2400 display gives Fixed(2400) for both width and height.
        val max: Int = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // The same constraint is used for both sides.
        val constraint = ConstraintSize.Fixed(max)

        return Size(
            width = constraint,
            height = constraint,
        )
    }
}
