/*
 * Orders MeasuredView items by content height, tallest first. Heights 300 and 120 compare to -1,
 * so the 300 item sorts ahead; equal heights give 0, and GONE views, at height 0, sort last.
 */
package app.view;

import java.util.Comparator;

public final class ViewHeightComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        MeasuredView measuredView = (MeasuredView) obj;
        MeasuredView measuredView2 = (MeasuredView) obj2;
        int contentHeight = measuredView.getContentHeight();
        int contentHeight2 = measuredView2.getContentHeight();
        if (contentHeight > contentHeight2) {
            return -1;
        }
        return contentHeight < contentHeight2 ? 1 : 0;
    }
}
