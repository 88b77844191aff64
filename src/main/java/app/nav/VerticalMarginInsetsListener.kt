/*
 * Moves a view clear of the system bars by adjusting its margins. The top margin becomes the
 * status bar inset plus topOffset. The bottom margin becomes the navigation bar inset plus
 * bottomOffset, plus the ad banner height when extraBottomSpace is set. Layout params are
 * rewritten only when a computed margin differs from the current one, so repeated inset passes
 * with the same values trigger no new layout.
 */
package app.nav

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lanretix.naviwalkplus.R

class VerticalMarginInsetsListener(
    private val view: View,
    private val applyTopInset: Boolean,
    private val topOffset: Int,
    private val applyBottomInset: Boolean,
    private val bottomOffset: Int,
    private val extraBottomSpace: Boolean
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Read once, only to compare against the current margins; a view without margin params
        // always takes the update branch.
        val marginLayoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (applyTopInset) {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // With a 24 px status bar and topOffset 8, the top margin becomes 32.
            val topOffsetValue = top + topOffset
            if (marginLayoutParams == null || marginLayoutParams.topMargin != topOffsetValue) {
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = topOffsetValue
                view.setLayoutParams(lp)
            }
        }
        if (applyBottomInset) {
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            var bottomOffsetValue = bottom + bottomOffset
            if (extraBottomSpace) {
                // getDimension yields pixels as a float, and toInt drops any fraction.
                bottomOffsetValue += view.getResources().getDimension(R.dimen.ad_banner_height).toInt()
            }
            if (marginLayoutParams == null || marginLayoutParams.bottomMargin != bottomOffsetValue) {
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = bottomOffsetValue
                view.setLayoutParams(lp)
            }
        }
        // The insets are returned unconsumed, so other listeners and child views still receive
        // them.
        return insets
    }
}
