package app.map.touch;

import android.graphics.PointF;

/**
 * A touch handed to the map layers' onKeyEvent: where on the view it is and what it does.
 * CLEAR carries no position and tells the layers to drop their selection.
 */
public final class TouchEvent {

    public enum Action {
        TOUCH_DOWN,
        TOUCH_DRAG,
        TOUCH_UP,
        CLEAR
    }

    /** View coordinates of the touch, or null for CLEAR. */
    public final PointF position;

    public final Action action;

    public TouchEvent(PointF position, Action action) {
        this.position = position;
        this.action = action;
    }
}
