/*
 * Measures a view with explicit sizes and spec modes, logging its measured size before and after
 * at verbose level. A GONE view is measured at 0 by 0.
 */
package app.view;

import android.util.Log;
import android.view.View;

public final class ViewMeasureUtil {

    public static void measureView(View view, int width, int height, int widthMeasureSpec, int heightMeasureSpec) {
        Log.v("ViewMeasureUtil", "\tdesired (w,h) " + view.getMeasuredWidth() + "," + view.getMeasuredHeight());
        if (view.getVisibility() == View.GONE) {
            width = height = 0;
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMeasureSpec), View.MeasureSpec.makeMeasureSpec(height, heightMeasureSpec));
        Log.v("ViewMeasureUtil", "\tactual (w,h) " + view.getMeasuredWidth() + "," + view.getMeasuredHeight());
    }

    public static void measureAtMost(int width, View view, int height) {
        // Both dimensions use AT_MOST, so the view may size itself up to width and height but no
        // larger. The parameter order here is width, view, height.
        measureView(view, width, height, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
    }
}
