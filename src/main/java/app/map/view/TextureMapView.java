package app.map.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.Timer;

import mapsurface.RenderThread;

/**
 * The map surface on a TextureView: a timer steps the touch handler's animations at the frame
 * rate (PendingUpdateTask) and, when a frame is needed, wakes the render thread; touches go to the
 * touch handler.
 */
public final class TextureMapView extends TextureView implements RenderSurface {
    public RenderListener renderListener;
    public final RenderThread.State renderState = new RenderThread.State();
    /** Cleared while a frame is pending, so the timer does not queue another one. */
    public volatile boolean readyForUpdate = true;
    public Timer updateTimer;
    public RenderThread renderThread;
    /** The default tick is 17 ms, about 60 frames per second. */
    public long frameIntervalMs = 17L;

    public TextureMapView(Context context, MapTouchHandler listener) {
        super(context);
        this.renderListener = listener;
    }

    @Override
    public void setFrameRate(int framerate) {
        frameIntervalMs = 1000 / framerate;
        if (updateTimer != null) {
            startUpdates();
        }
    }

    @Override
    public void release() {
        renderListener = null;
    }

    @Override
    public void onPause() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (renderThread != null) {
            renderThread.requestExit();
            renderThread = null;
        }
    }

    @Override
    public void onResume() {
        if (renderThread == null) {
            renderState.exit = false;
            renderThread = new RenderThread(renderState, new ListenerForwarder(this), this::frameDone);
            renderThread.start();
        }
        startUpdates();
    }

    /** A frame was drawn: the next timer tick may ask for another. */
    public void frameDone() {
        readyForUpdate = true;
    }

    private void startUpdates() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        updateTimer = new Timer();
        updateTimer.scheduleAtFixedRate(new PendingUpdateTask(this), 0, frameIntervalMs);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // A TextureView is drawn in the view hierarchy's order; there is no separate layer to move.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RenderListener current = renderListener;
        return current != null && ((MapTouchHandler) current).handleTouchEvent(event);
    }
}
