package app.map.control;

import android.os.SystemClock;

import app.map.GLCameraWrapper;

/**
 * Frame clock of the map renderer: each render call starts a frame, and the time since the
 * previous one is kept for animations that advance per frame.
 */
public final class FrameTimer {
    public long frameStartMillis;
    public long frameDeltaMillis;
    public long frameCount;
    public GLCameraWrapper camera;

    public synchronized void beginFrame(GLCameraWrapper camera) {
        long now = SystemClock.uptimeMillis();
        // The first frame has no previous one, so its delta is zero.
        this.frameDeltaMillis = frameStartMillis == 0L ? 0L : now - frameStartMillis;
        this.frameStartMillis = now;
        this.camera = camera;
        this.frameCount++;
    }
}
