/*
 * Map marker for a guide point, centered on its location with normal and selected bitmaps; it
 * keeps a highlight flag and lets callers resize it in dp.
 */
package context

import android.content.Context
import traffic.regulation.Anchor

class GuidePointMarkerView(context: Context, val markerData: MarkerData.GuidePointMarkerData) :
    MarkerView(context, markerData) {
    init {
        setPriority(40)
        setStyle(Anchor.CENTER)
        setBitmaps(markerData.normalImage, markerData.selectedImage)
    }

    data class State(val isHighlighted: Boolean = false)

    /**
     * A highlight change only replaces this state and does not redraw the marker by itself.
     */
    var state = State()
        private set

    fun setIsHighlighted(isHighlighted: Boolean) {
        state = state.copy(isHighlighted = isHighlighted)
    }

    // size in dp, as the base size of 40
    fun zoom(size: Int) {
        // Converts dp to pixels using the screen density, so 40 dp at density 2.0 gives 80, and
        // then notifies the marker of the change.
        this.size = context.resources.displayMetrics.density * size
        notifyChanged()
    }
}
