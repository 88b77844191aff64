package com.sysazo.components.map3.render.manager.temperature;

/**
 * Holds the temperature display state: visibility and layer alpha. It notifies the listener when
 * these change.
 */
public class NTTemperatureCondition {

    public interface NTOnTemperatureStatusChangeListener {
        /**
         * @param transit true when the cached data no longer fits the condition and must be
         *                fetched again
         */
        void onChangeStatus(boolean transit);
    }

    private NTOnTemperatureStatusChangeListener mStatusChangeListener;

    private boolean mIsVisible = false;
    private float mAlpha = 1.0f;

    private void update() {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(false);
        }
    }

    public float getAlpha() {
        return mAlpha;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public final void setStatusChangeListener(NTOnTemperatureStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Notifies only on an actual change.
     */
    public void setAlpha(float alpha) {
        if (mAlpha == alpha) return;
        mAlpha = alpha;
        update();
    }

    public void setIsVisible(boolean visible) {
        if (mIsVisible == visible) return;
        mIsVisible = visible;
        update();
    }
}
