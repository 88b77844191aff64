package app.map.touch;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.map.core.CameraMover;
import app.map.view.MapContainerView2;

/**
 * The map view's touch state: the gesture in progress, the pointers and times it is measured
 * from, the velocities sampled for flings, the slops and which gestures are enabled. MapTouchHandler
 * moves it from event to event; the gesture detectors here mark taps, double taps, long presses
 * and pinch scaling, and the listener applies the resulting moves to the map.
 */
public final class TouchHandler extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The gesture in progress. MapTouchHandler tests ordinals: DOUBLE_TAP and DOUBLE_TAP_SLIDE must
     * stay 9 and 10, MULTI_TAP to MULTI_TAP_TILT 12 to 17.
     */
    public enum Gesture {
        NONE,
        TAP,
        SHOW_PRESS,
        SINGLE_TAP_CONFIRMED,
        LONG_PRESS,
        AFTER_SCROLL,
        FLING,
        AFTER_MULTI_EVENT_NONE,
        AFTER_MULTI_EVENT_DONE,
        DOUBLE_TAP,
        DOUBLE_TAP_SLIDE,
        DOUBLE_TAP_FLING,
        MULTI_TAP,
        MULTI_TAP_RESET,
        MULTI_TAP_SCALE,
        MULTI_TAP_DIRECTION,
        MULTI_TAP_DIRECTION_SCALE,
        MULTI_TAP_TILT,
        MULTI_TAP_FLING
    }

    /** Receives the map moves the gestures make. */
    public interface TouchListener {
        void rotateAt(float focusX, float focusY, float focusDelta);

        void zoomBy(float focusDelta);

        void dragBy(float x, float y);

        /** Scales the map by the factor around the focus point. */
        void flingAt(float focusX, float focusY, float velocity);
    }

    /** Marks a point that is not set (no previous tap). */
    public static final PointF NO_POINT = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);

    /** Marks a time that is not set (no previous sample). */
    private static final long NO_TIME = -2147483648L;

    public final Context context;
    public TouchListener listener;
    public Gesture state = Gesture.NONE;
    public boolean multiTouch;
    public int pointerId0 = Integer.MIN_VALUE;
    public int pointerId1 = Integer.MIN_VALUE;

    public final PointF downPoint = new PointF();
    public final PointF startPoint0 = new PointF();
    public final PointF startPoint1 = new PointF();
    public final PointF lastPoint0 = new PointF();
    public final PointF lastPoint1 = new PointF();
    public final PointF lastTapPoint = new PointF(NO_POINT.x, NO_POINT.y);
    public final PointF lastScrollPoint = new PointF();
    public final PointF focusPoint = new PointF();
    public final PointF tapVelocity = new PointF();
    public final PointF scrollVelocity = new PointF();

    public float initialSpan;
    public int initialAngle;
    public long lastTapMoveTime = NO_TIME;
    public long lastScrollTime = NO_TIME;
    public long lastAngleTime = NO_TIME;
    public long lastSpanTime = NO_TIME;
    public float angularVelocity;
    public float spanVelocity;

    public final float doubleTapSlop;
    public final float scrollSlop;
    public final float scaleSlop;
    public final float tiltSlop;
    public final float flingDecay = ViewConfiguration.getScrollFriction();
    public final float zoomFlingDecay = ViewConfiguration.getScrollFriction() * 4.0F;

    public final Scroller scroller;
    public boolean flinging;
    public boolean flingEnabled = true;
    public boolean panEnabled = true;
    public boolean rotateEnabled = true;
    public boolean tiltEnabled = true;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Ends a double tap that no further event follows within the double-tap timeout. */
    public final Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == Gesture.DOUBLE_TAP) {
                state = Gesture.NONE;
            }
        }
    };

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public TouchHandler(Context context) {
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        doubleTapSlop = configuration.getScaledTouchSlop();
        scrollSlop = configuration.getScaledTouchSlop();
        scaleSlop = configuration.getScaledTouchSlop() * 2.0F;
        tiltSlop = 4.0F * density;
        scroller = new Scroller(context);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setMultiTouchFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
    }

    public void setMultiTouchScrollEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTouchTiltEnabled(boolean enabled) {
        tiltEnabled = enabled;
    }

    /**
     * Angle of the line from the first point to the second, in whole degrees from 0 to 359.
     */
    public static int angleOf(float x0, float y0, float x1, float y1) {
        int angle = (int) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * Seconds since the given time (at least one millisecond), the divisor that turns a delta into
     * a velocity per second.
     */
    public static float timeScale(long since) {
        return Math.max(1L, System.currentTimeMillis() - since) / 1000.0F;
    }

    /**
     * Starts the scroller from the origin with the velocity; advanceAnimation reads its offsets
     * from lastScrollPoint on.
     */
    public void fling(MotionEvent event, float velocityX, float velocityY, float decay) {
        synchronized (scroller) {
            scroller.forceFinished(true);
            scroller.setFriction(decay);
            lastScrollPoint.set(0.0F, 0.0F);
            scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
    }

    /** Drops the gesture in progress and any fling, as when the map starts following again. */
    public void reset() {
        cancelFling();
        handler.removeCallbacks(pendingRunnable);
        state = Gesture.NONE;
    }

    public void cancelFling() {
        synchronized (scroller) {
            scroller.forceFinished(true);
        }
        flinging = false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (state == Gesture.NONE) {
            state = Gesture.SHOW_PRESS;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (state == Gesture.NONE || state == Gesture.SHOW_PRESS) {
            state = Gesture.TAP;
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (state == Gesture.TAP) {
            state = Gesture.SINGLE_TAP_CONFIRMED;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (state == Gesture.NONE || state == Gesture.SHOW_PRESS) {
            state = Gesture.LONG_PRESS;
            // The long-pressed point goes to the map's touch listener (the place under it opens);
            // later moves are told from it (the down set downPoint there).
            CameraMover.ScrollGestureListener touchListener = listener != null ? ((MapContainerView2) listener).getOnMapTouchListener() : null;
            if (touchListener != null) {
                touchListener.onScroll(e.getX(), e.getY());
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        state = Gesture.DOUBLE_TAP;
        lastTapPoint.set(e.getX(), e.getY());
        lastTapMoveTime = NO_TIME;
        handler.postDelayed(pendingRunnable, ViewConfiguration.getDoubleTapTimeout());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        lastSpanTime = NO_TIME;
        return true;
    }

    /**
     * While scaling, scales the map by the detector's factor around its focus and samples the
     * span velocity the multi-touch fling continues with.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (state != Gesture.MULTI_TAP_SCALE && state != Gesture.MULTI_TAP_DIRECTION_SCALE) {
            return false;
        }
        float span = detector.getCurrentSpan();
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        focusPoint.set(focusX, focusY);
        if (lastSpanTime != NO_TIME && initialSpan > 0.0F) {
            spanVelocity = (span - initialSpan) / timeScale(lastSpanTime);
        }
        lastSpanTime = System.currentTimeMillis();
        initialSpan = span;
        if (listener != null) {
            listener.flingAt(focusX, focusY, detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
