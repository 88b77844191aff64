/*
 * Adds the same inset to the left and right of every RecyclerView child.
 */
package app.commonlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Pixel inset for both sides; top and bottom stay untouched, and 0 adds none.
     */
    var spacing = 0

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        outRect.left = spacing
        outRect.right = spacing
    }
}
