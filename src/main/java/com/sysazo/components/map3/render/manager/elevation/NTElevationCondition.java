/*
 * Holds the two elevation display flags, visibility and 3D mode, and reports each real change to a
 * single registered listener. Both setters return early when the value is unchanged, so repeating
 * a value fires nothing. When they do notify, they pass needsRefresh as false. Without a listener,
 * changes are stored and nobody is told.
 */
package com.sysazo.components.map3.render.manager.elevation;

public class NTElevationCondition {

    private boolean mIsVisible = false;
    private boolean mIs3D = false;

    /**
     * Single listener slot: setting a new one replaces the old, and null turns notifications off.
     */
    private NTOnElevationStatusChangeListener mStatusChangeListener;

    /**
     * status変更通知.
     */
    private void update() {
        update(false);
    }

    /**
     * status変更通知.
     *
     * @param needsRefresh 表示データを削除するかどうか
     */
    private void update(boolean needsRefresh) {
        // No listener means the change stays local and no redraw is requested.
        if (mStatusChangeListener == null) {
            return;
        }
        mStatusChangeListener.onChangeStatus(needsRefresh);
    }

    /**
     * 3D表示されているか否かを返す.
     *
     * @return true:3D表示, false:2D表示
     */
    public boolean is3D() {
        return mIs3D;
    }

    /**
     * 標高データが表示されているか否かを返す.
     *
     * @return true:表示状態, false:非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 3D表示状態を設定する.
     *
     * @param is3D True:3D表示, False:2D表示
     */
    public void setIs3D(boolean is3D) {
        // Example: calling setIs3D(true) twice stores true and notifies once; the second call
        // stops here.
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    /**
     * 標高データの表示状態を設定する
     *
     * @param isVisible True:標高データを表示, False:標高データを非表示
     */
    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * ステータス変更リスナーをセットする.
     *
     * @param listener 標高用リスナー
     */
    public final void setStatusChangeListener(NTOnElevationStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 標高用リスナーインタフェース.
     */
    public interface NTOnElevationStatusChangeListener {
        /**
         * ステータス変更時.
         *
         * @param needsRefresh 表示データを削除するかどうか
         */
        void onChangeStatus(boolean needsRefresh);
    }
}
