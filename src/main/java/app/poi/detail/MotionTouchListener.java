/*
 * Forwards every touch on the view to PoiResultItemMotionLayout.handleDetailTouch, with the layout
 * and start offset fixed at construction. The boolean it returns tells Android whether the event
 * was consumed.
 */
package app.poi.detail;

import android.view.MotionEvent;
import android.view.View;

import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout;

public final class MotionTouchListener implements View.OnTouchListener {
    public final PoiResultItemMotionLayout layout;
    public final float startOffset;

    public MotionTouchListener(PoiResultItemMotionLayout layout, float startOffset) {
        this.layout = layout;
        this.startOffset = startOffset;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        return PoiResultItemMotionLayout.handleDetailTouch(this.layout, this.startOffset, event);
    }
}
