package com.sysazo.components.map3.render.manager.pollen;

/**
 * Holds the pollen display state: visibility and 3D mode. It notifies the listener when these
 * change.
 */
public class NTPollenCondition {

    public interface NTOnPollenStatusChangeListener {
        /**
         * @param clearCache true when the loaded data no longer fits the condition
         */
        void onChangeStatus(boolean clearCache);
    }

    private NTOnPollenStatusChangeListener mStatusChangeListener;

    private boolean mIsVisible = false;
    private boolean mIs3D = false;

    private void update() {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(false);
        }
    }

    public boolean is3D() {
        return mIs3D;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public final void setStatusChangeListener(NTOnPollenStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Notifies only on an actual change.
     */
    public void setIs3D(boolean is3D) {
        if (mIs3D == is3D) return;
        mIs3D = is3D;
        update();
    }

    public void setIsVisible(boolean visible) {
        if (mIsVisible == visible) return;
        mIsVisible = visible;
        update();
    }
}
