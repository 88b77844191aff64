package mapsurface;

/**
 * The render thread of a texture-backed map surface: it sleeps on {@link #renderLock} until its
 * state is marked ready, then runs one frame through its callback. Drawing itself is the map
 * engine's; a frame here only hands the surface back for the next update.
 */
public final class RenderThread extends Thread {

    /** Monitor the update timer and the render threads meet on. */
    public static final class Lock {
    }

    /** Per-surface flags; ready asks for one frame. */
    public static final class State {
        public boolean ready;
        public boolean exit;
    }

    /** Runs a frame on the render thread. */
    public interface Callback {
        default void onFrame() {
        }
    }

    public static final Lock renderLock = new Lock();

    public final State state;
    public final Callback callback;
    /** Run after each frame, so the surface may ask for the next. */
    public final Runnable frameDone;

    public RenderThread(State state, Callback callback, Runnable frameDone) {
        super("MapRenderThread");
        this.state = state;
        this.callback = callback;
        this.frameDone = frameDone;
    }

    @Override
    public void run() {
        while (true) {
            synchronized (renderLock) {
                while (!state.ready && !state.exit) {
                    try {
                        renderLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (state.exit) {
                    return;
                }
                state.ready = false;
            }
            callback.onFrame();
            frameDone.run();
        }
    }

    /** Ends the thread after the frame it may be running. */
    public void requestExit() {
        synchronized (renderLock) {
            state.exit = true;
            renderLock.notifyAll();
        }
    }
}
