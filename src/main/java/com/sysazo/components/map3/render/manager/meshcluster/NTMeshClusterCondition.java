/*
 * Holds the display conditions of one mesh cluster, identified by a key built from a data source
 * and parameters: visibility, an optional zoom range and a maximum scale. The setters ignore
 * unchanged values; otherwise they store the new value and notify the status listener, passing
 * true only when the maximum scale changed. Line info lookups and metadata updates are forwarded
 * to the callback. With no callback, a lookup yields null and an update does nothing.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import com.google.gson.JsonObject;

import map.geometry.FloatRange2;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

import java.util.Map;

public class NTMeshClusterCondition {

    /**
     * 最大スケール値の初期値
     */
    private static final int DEFAULT_MAX_SCALE = 4;

    /**
     * メッシュ付与に関するコールバック情報
     */
    private NTMeshClusterCallback mCallback;

    /**
     * メッシュクラスターの識別情報
     */
    private NTMeshClusterKey mMeshClusterKey;

    private Context mContext;

    /**
     * メッシュクラスターを表示状態としているか？
     */
    private boolean mIsVisible;

    /**
     * Null until setZoomRange is called. While it is null, isValidZoom accepts every zoom.
     */
    private FloatRange2 mZoomRange;

    private int mMaxScale;

    /**
     * 状態が変更された際に通知.
     */
    private NTOnMeshClusterStatusChangeListener mStatusChangeListener;

    /**
     * A new condition starts visible, with no zoom range and a maximum scale of DEFAULT_MAX_SCALE.
     */
    public NTMeshClusterCondition(Context context, String dataSource, Map<String, String> params, NTMeshClusterCallback callback) {
        mContext = context;
        mMeshClusterKey = new NTMeshClusterKey(dataSource, params);
        mCallback = callback;
        mIsVisible = true;

        mMaxScale = DEFAULT_MAX_SCALE;
    }

    /**
     * Does nothing without a listener. The flag is true for a max-scale change and false for a
     * visibility or zoom-range change.
     */
    private void update(boolean onChanged) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(onChanged);
        }
    }

    public int getMaxScale() {
        return mMaxScale;
    }

    public NTMeshClusterKey getMeshClusterKey() {
        return mMeshClusterKey;
    }

    public final boolean isValidZoom(float zoom) {
        if (mZoomRange == null) {
            return true;
        }

        return mZoomRange.contains(zoom);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 属性配列を渡して表示・非表示を決めてもらう
     */
    public final NTMeshClusterLineInfo loadLineInfo(JsonObject propertiesObject) {
        if (mCallback == null) {
            return null;
        }

        return mCallback.loadLineInfo(propertiesObject);
    }

    /**
     * メタ情報の更新
     */
    public final void onUpdateMetadata(String metadataSchemeUrl) {
        if (mCallback == null) {
            return;
        }

        mCallback.onUpdateMetadata(metadataSchemeUrl);
    }

    /**
     * Example: on a new instance, setMaxScale(4) returns without notifying, while setMaxScale(6)
     * stores 6 and notifies with true.
     */
    public void setMaxScale(int maxScale) {
        if (mMaxScale == maxScale) {
            return;
        }
        mMaxScale = maxScale;
        update(true);
    }

    public final void setMeshClusterStatusChangeListener(NTOnMeshClusterStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 表示・非表示を切り替え
     * このメソッドが実行されても、各メッシュへ再度setVisible()しには行かない。
     * isVisibleの判定に使用するのみ
     */
    public void setVisible(boolean isVisible) {
        // Only the stored flag changes. Callers learn of it through the listener and isVisible.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;

        update(false);
    }

    /**
     * Equal min and max skip the update only when a range is already set, so the first call always
     * notifies. A null argument throws NullPointerException once a range exists.
     */
    public void setZoomRange(FloatRange2 zoomRange) {
        if (mZoomRange != null) {
            // 要素が同一の場合は再設定しない
            if (mZoomRange.min == zoomRange.min && mZoomRange.max == zoomRange.max) {
                return;
            }
        }

        // Stores a new FloatRange2 built from the argument rather than the caller's instance.
        mZoomRange = new FloatRange2(zoomRange);
        update(false);
    }

    // リスナー /////////////////////////////////////////////////////////////////////////////////

    public interface NTMeshClusterCallback {

        /**
         * 渡された属性情報を元にラインの描画状態を取得（する）
         */
        NTMeshClusterLineInfo loadLineInfo(JsonObject propertiesObject);

        /**
         * メタ情報の更新を通知する
         */
        void onUpdateMetadata(String metadataSchemeUrl);

    }

    public interface NTOnMeshClusterStatusChangeListener {

        /**
         * 状態の変更を通知
         *
         * @param onChanged true:最大スケールが変更された
         */
        void onChangeStatus(boolean onChanged);

    }

}
