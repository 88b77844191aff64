/*
 * Sizes a view to the top system-bar area. On each insets pass, it sets the view's height to the
 * top system-bar inset in pixels and returns the insets unchanged.
 */
package app.poi.detail

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

internal class PoiResultWindowInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val toInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val layoutParams = v.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        layoutParams.height = toInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        // Reassigning layoutParams makes the view request a new layout with the new height.
        v.layoutParams = layoutParams
        return insets
    }
}
