/*
 * Pairs a view with a priority and a pinned flag, and reports its content height, which is 0 for a
 * GONE view.
 */
package app.view;

import android.view.View;
import android.widget.ScrollView;

public final class MeasuredView {

    public View view;

    public int priority;

    public boolean pinned;

    public final int getContentHeight() {
        if (this.view.getVisibility() == View.GONE) {
            return 0;
        }

        if (this.view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) this.view;
            // A ScrollView's own measured height can be smaller than its content, so this uses its
            // first child's measured height plus the vertical padding. A ScrollView with no child
            // throws NullPointerException here.
            return ((scrollView.getPaddingBottom() + scrollView.getPaddingTop()) + scrollView.getChildAt(0).getMeasuredHeight());
        }

        return this.view.getMeasuredHeight();
    }
}
