/*
 * Extension helpers append fixed runs of Compose PathBuilder commands so a vector path can be
 * built in chunks: createPath starts and leaves it open, the append helpers extend or split it
 * into subpaths, and finishPath closes it and returns the nodes. DiagramDetailUtils implements
 * several unrelated callback interfaces, each with fixed behaviour: day-type tab titles, a
 * delegated interpolator, a debug log, a byte-array cast, a UI executor factory and a constant
 * continuation result.
 */
package app.ui.callbacks

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.UiExecutor
import app.util.json.JsonHelper
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType

// region Path and string helpers ----------------------------------------------------------------------------------
fun StringBuilder.buildLabel(suffix: String, prefix: Int): String {
    // The Int goes before the suffix, and the result is the whole builder content, including
    // earlier text; an empty builder with 3 and "min" gives "3min".
    append(prefix)
    append(suffix)
    return toString()
}

/**
 * Draws a line, then horizontal and vertical edges, then closes back to the subpath start and
 * returns every node added so far.
 */
fun PathBuilder.finishPath(initialPoint: Float, height: Float, width: Float, startY: Float): List<PathNode> {
    lineTo(initialPoint, height)
    horizontalLineTo(width)
    verticalLineTo(startY)
    close()
    return nodes
}

/**
 * height and width1 are relative x offsets, while width and height1 are absolute y targets, giving
 * a two-step staircase.
 */
fun PathBuilder.appendStepPath(height: Float, width: Float, width1: Float, height1: Float) {
    horizontalLineToRelative(height)
    verticalLineTo(width)
    horizontalLineToRelative(width1)
    verticalLineTo(height1)
}

/**
 * Starts a new subpath at (initialPoint, height), moves down by width relative to it, then goes to
 * the absolute x startY.
 */
fun PathBuilder.appendVerticalSegment(initialPoint: Float, height: Float, width: Float, startY: Float) {
    moveTo(initialPoint, height)
    verticalLineToRelative(width)
    horizontalLineTo(startY)
}

/**
 * Closes the current subpath first, then opens another at (width, width1) and extends it
 * horizontally by startY.
 */
fun PathBuilder.appendClosedSubpath(height: Float, width: Float, width1: Float, startY: Float) {
    verticalLineTo(height)
    close()
    moveTo(width, width1)
    horizontalLineToRelative(startY)
}

/**
 * close comes before moveTo, so the previous subpath is finished before the new open shape begins.
 */
fun PathBuilder.appendClosedRect(initialPoint: Float, height: Float, width: Float, startY: Float) {
    close()
    moveTo(initialPoint, height)
    horizontalLineTo(width)
    verticalLineTo(startY)
}

/**
 * The builder is returned open, so callers must append more commands and close it, for example
 * with finishPath.
 */
fun createPath(initialPoint: Float, height: Float, width: Float, startY: Float, endX: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(initialPoint, height)
    builder.horizontalLineTo(width)
    builder.verticalLineTo(startY)
    builder.horizontalLineTo(endX)
    return builder
}

/**
 * Appends the Color's toString form followed by the given string, with no separator.
 */
fun StringBuilder.appendColor(initialPoint: Color, prefix: String) {
    append(initialPoint.toString())
    append(prefix)
}
// endregion

class DiagramDetailUtils : TabLayoutMediator.TabConfigurationStrategy, Interpolator, Action, Function<Any?, Any?>, Continuation<Any?, Int>, ComponentFactory<Any?>, Transformer<Any, ByteArray> {
    // region Override Functions -----------------------------------------------------------------------------------
    override fun getInterpolation(y: Float): Float {
        // Fetches the interpolator from Transition on every call, for type 0 with no string, and
        // just delegates to it.
        return Transition.getInterpolator(0, null).getInterpolation(y)
    }

    /**
     * position indexes DiagramDayType.values(), so a position at or past the number of day types
     * throws ArrayIndexOutOfBoundsException before the when runs.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // String resource ids of the day-type tab titles
        tab.setText(
            when (DiagramDayType.values()[position].ordinal) {
                0 -> 2131951821
                1 -> 2131951820
                2 -> 2131951819
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    override fun run() {
        JsonHelper.logDebug("Rate limiter client write success")
    }

    override fun apply(byArray: Any): ByteArray {
        // A plain cast, so any payload that is not already a ByteArray throws ClassCastException.
        return byArray as ByteArray
    }

    override fun create(y: ComponentContainer): Any? {
        // The container is ignored; every call returns the same UiExecutor.INSTANCE.
        return UiExecutor.INSTANCE
    }

    override fun then(task: Task<Any?>): Int {
        // Returns 403 whatever the task's outcome, without reading its result or exception.
        return 403
    }
    // endregion
}
