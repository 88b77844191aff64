package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.nav.VerticalMarginInsetsListener

/**
 * Keeps the view's margins clear of the system bars: its top margin below the status bar when
 * applyTopInset is true, its bottom margin above the navigation bar when applyBottomInset is true
 * (plus the banner height when extraBottomSpace is true). The margins the view has now are kept
 * as offsets added to the bar insets.
 */
fun applyWindowInsetMargins(
    view: View,
    applyTopInset: Boolean?,
    applyBottomInset: Boolean,
    extraBottomSpace: Boolean?,
) {
    val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
    ViewCompat.setOnApplyWindowInsetsListener(
        view,
        VerticalMarginInsetsListener(
            view,
            applyTopInset ?: false,
            layoutParams?.topMargin ?: 0,
            applyBottomInset,
            layoutParams?.bottomMargin ?: 0,
            extraBottomSpace ?: false,
        )
    )
}
