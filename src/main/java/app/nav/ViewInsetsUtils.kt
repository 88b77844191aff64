/*
 * Sets up a view's vertical padding against the system bars. By default it records the view's
 * current top and bottom padding as base offsets and installs a padding insets listener, so every
 * inset pass adds the bar sizes to the original padding. With the listener turned off, it adds
 * only the fixed bottom extras once and never reads the system insets.
 */
package app.nav

import android.view.View
import androidx.core.view.ViewCompat
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset
import com.lanretix.naviwalkplus.R

object ViewInsetsUtils {
    @JvmStatic
    fun setVerticalPaddingInsets(
        view: View,
        applyTopInset: Boolean = false,
        applyBottomInset: Boolean,
        extraBottomSpace: Boolean = false,
        useInsetsListener: Boolean = true,
        bottomExtraResId: Int? = null
    ) {
        // These are captured before any listener runs, so they hold the layout's own padding and
        // not an inset-adjusted value.
        val paddingTop = view.getPaddingTop()
        var paddingBottom = view.getPaddingBottom()
        if (useInsetsListener) {
            ViewCompat.setOnApplyWindowInsetsListener(
                view,
                VerticalPaddingInsetsListener(
                    applyTopInset, paddingTop, view,
                    applyBottomInset, paddingBottom, extraBottomSpace, bottomExtraResId
                )
            )
            return
        }
        // On this path applyTopInset has no effect. Each call adds the extras to the current
        // padding again, so with 16 px padding and a 150 px banner, two calls give 316.
        if (applyBottomInset) {
            if (extraBottomSpace) {
                paddingBottom += view.getResources().getDimension(R.dimen.ad_banner_height).toInt()
            }
            if (bottomExtraResId != null) {
                paddingBottom += view.getResources().getDimension(bottomExtraResId).toInt()
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom)
            if (view is IndexFastScrollRecyclerViewWithInset) {
                (view as IndexFastScrollRecyclerViewWithInset).setBottomInset(paddingBottom)
            }
        }
    }
}
