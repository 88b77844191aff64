/*
 * Does the same job as the margin listener but with padding. The top padding becomes the status
 * bar inset plus topOffset. The bottom padding becomes the navigation bar inset plus bottomOffset,
 * plus the optional banner height and an optional dimension resource. The offsets are fixed at
 * construction, so each inset pass recomputes from them rather than adding onto padding set by an
 * earlier pass. Note that the constructor order differs from the margin listener: view comes third
 * here.
 */
package app.nav

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset
import com.lanretix.naviwalkplus.R

class VerticalPaddingInsetsListener(
    private val applyTopInset: Boolean,
    private val topOffset: Int,
    private val view: View,
    private val applyBottomInset: Boolean,
    private val bottomOffset: Int,
    private val extraBottomSpace: Boolean,
    private val bottomExtraResId: Int?
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (applyTopInset) {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val topOffsetValue = top + topOffset
            // Padding is reset only when the value changes, and the other three sides are kept as
            // they are.
            if (view.getPaddingTop() != topOffsetValue) {
                view.setPadding(
                    view.getPaddingLeft(),
                    topOffsetValue,
                    view.getPaddingRight(),
                    view.getPaddingBottom()
                )
            }
        }
        if (applyBottomInset) {
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            var bottomOffsetValue = bottom + bottomOffset
            if (extraBottomSpace) {
                bottomOffsetValue += view.getResources().getDimension(R.dimen.ad_banner_height).toInt()
            }
            if (bottomExtraResId != null) {
                // For example, a 48 px navigation bar, offset 16, a 150 px banner and a 20 px
                // extra give a bottom padding of 234.
                bottomOffsetValue += view.getResources().getDimension(bottomExtraResId).toInt()
            }
            if (view.getPaddingBottom() != bottomOffsetValue) {
                view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    bottomOffsetValue
                )
            }
            // This view type also receives the same bottom total through setBottomInset, kept in
            // step with the padding.
            if (view is IndexFastScrollRecyclerViewWithInset) {
                (view as IndexFastScrollRecyclerViewWithInset).setBottomInset(bottomOffsetValue)
            }
        }
        return insets
    }
}
