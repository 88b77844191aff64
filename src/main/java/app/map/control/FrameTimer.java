package app.map.control;

import android.os.SystemClock;

import java.util.EnumMap;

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
    /** Per kind of drawn item: how many were made ready, and the most a frame needs. */
    public final EnumMap<Event, ObservedEvent> events = new EnumMap<>(Event.class);

    public enum Event {
        MAP_TILE
    }

    public static final class ObservedEvent {
        public int count;
        public int max = Integer.MAX_VALUE;
    }

    public synchronized void increment(Event event) {
        ObservedEvent item = events.get(event);
        if (item == null) {
            item = new ObservedEvent();
            events.put(event, item);
        }
        item.count++;
    }

    public synchronized void beginFrame(GLCameraWrapper camera) {
        long now = SystemClock.uptimeMillis();
        // The first frame has no previous one, so its delta is zero.
        this.frameDeltaMillis = frameStartMillis == 0L ? 0L : now - frameStartMillis;
        this.frameStartMillis = now;
        this.camera = camera;
        this.frameCount++;
    }
}
