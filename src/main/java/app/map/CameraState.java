package app.map;

import app.sky.SkyConstants;

/**
 * Render state the map renderer reads each frame: the background (clear and fog) colour and the
 * sky condition. A change is announced through the refresh task.
 */
public final class CameraState {
    private Object currentState;
    private float[] backgroundColor;
    private SkyConstants condition;
    private RefreshTask refreshTask;

    /**
     * Told when the state changes; the renderer's task does nothing more.
     */
    public abstract static class RefreshTask {
        public void onRefresh(CameraState state) {
        }
    }

    public synchronized Object getCurrentState() {
        return currentState;
    }

    public synchronized void setCurrentState(Object currentState) {
        this.currentState = currentState;
    }

    public synchronized float[] getBackgroundColor() {
        return backgroundColor;
    }

    public synchronized void setBackgroundColor(float[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public synchronized SkyConstants getCondition() {
        return condition;
    }

    public synchronized void setCondition(SkyConstants condition) {
        this.condition = condition;
    }

    public synchronized void setRefreshTask(RefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    public void refresh() {
        RefreshTask task;
        synchronized (this) {
            task = refreshTask;
        }
        if (task != null) {
            task.onRefresh(this);
        }
    }
}
