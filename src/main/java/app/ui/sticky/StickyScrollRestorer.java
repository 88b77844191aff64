/*
 * One-shot global layout listener. After the next layout, it applies a scroll position and offset
 * that were stored as pending on a StickyHeadersLinearLayoutManager, then clears them.
 */
package app.ui.sticky;

import android.view.ViewTreeObserver;

import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.StickyHeadersLinearLayoutManager;

public final class StickyScrollRestorer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickyHeadersLinearLayoutManager layoutManager;
    public final ViewTreeObserver observer;

    public StickyScrollRestorer(StickyHeadersLinearLayoutManager layoutManager, ViewTreeObserver observer) {
        this.layoutManager = layoutManager;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first limits this to one run. The observer must still be alive, or removal
        // throws IllegalStateException.
        observer.removeOnGlobalLayoutListener(this);
        StickyHeadersLinearLayoutManager lm = this.layoutManager;
        int targetPosition = lm.pendingScrollPosition;
        // -1 means nothing is pending. Afterwards the position is reset to -1 and the offset to
        // Integer.MIN_VALUE, so a later pass does not scroll again.
        if (targetPosition != -1) {
            lm.scrollToPositionWithOffset(targetPosition, lm.pendingScrollOffset);
            lm.pendingScrollPosition = -1;
            lm.pendingScrollOffset = Integer.MIN_VALUE;
        }
    }
}
