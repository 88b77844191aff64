package app.nav

import android.view.View

/**
 * Pads this view by the status bar (top) and navigation bar (bottom) insets on top of its own
 * padding. applyNavBar adds the banner space under the bottom inset, as the margin variant does;
 * with applyTopEdge false the top inset is left to the layout.
 */
fun View.setVerticalPaddingInsets(
    applyTop: Boolean = false,
    applyBottom: Boolean,
    applyNavBar: Boolean = false,
    applyTopEdge: Boolean = true,
) {
    ViewInsetsUtils.setVerticalPaddingInsets(
        this,
        applyTopInset = applyTop && applyTopEdge,
        applyBottomInset = applyBottom,
        extraBottomSpace = applyNavBar,
    )
}
