/*
 * Mutable record of one flex line: sizes, item counts, index range, flex totals, and a bounding
 * box that updateOrigin widens view by view. All fields are public and can be changed directly.
 */
package flexbox.layout;

import android.view.View;

import java.util.ArrayList;

/**
 * The class representing a flex line.
 */
public final class FlexLine {

    public int mainSize;

    public int dividerLength;

    public int crossSize;

    public int itemCount;
    public int goneItemCount;

    /** Number of items that are not gone. */
    public int getItemCount() { return itemCount - goneItemCount; }

    public float totalFlexGrow;

    public float totalFlexShrink;

    public int maxBaseline;

    public int crossStart;

    public int firstIndex;
    public int lastIndex;

    public final ArrayList items;

    public boolean hasWrap;

    public boolean isLastFlexLine;

    /**
     * Extreme starting values make the first updateOrigin call replace all four with that view's
     * own bounds.
     */
    public int minLeft = Integer.MAX_VALUE;
    public int minTop = Integer.MAX_VALUE;
    public int maxRight = Integer.MIN_VALUE;
    public int maxBottom = Integer.MIN_VALUE;

    /**
     * Widens the box by one view's edges pushed out by its margins and the four extra amounts.
     */
    public void updateOrigin(View view, int left, int top, int right, int bottom) {
        // Layout params must implement FlexItem; any other type makes this cast throw
        // ClassCastException.
        FlexItem lp = (FlexItem) view.getLayoutParams();

        int leftMargin = left;
        int topMargin = top;
        int rightMargin = right;
        int bottomMargin = bottom;

        // Example: view left 20, left margin 4, extra left 2 gives 14, kept only if below the
        // current minLeft.
        minLeft = Math.min(minLeft, view.getLeft() - lp.getMarginLeft() - leftMargin);
        minTop = Math.min(minTop, view.getTop() - lp.getMarginTop() - topMargin);
        maxRight =
                Math.max(
                        maxRight, view.getRight() + lp.getMarginRight() + rightMargin);
        maxBottom =
                Math.max(
                        maxBottom,
                        view.getBottom() + lp.getMarginBottom() + bottomMargin);
    }

    public FlexLine() {
        items = new ArrayList<>();
    }
}
