/*
 * Wraps a ClickableMarker placed at a given location and forwards its clicks to at most one
 * listener, which NTClusterMarkerCondition sets when the element is added to it. The constructor
 * sets up the marker once: overlap avoidance on, fading off, the pending and flipped flags
 * cleared, and this object registered as its event handler. Each later change to the marker (icon
 * id, visibility) is made while holding the marker's monitor, and notifyChanged() is called where
 * flags change. The element also stores a cluster priority and a cached visibility flag; nothing
 * in this class reads the priority.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import traffic.regulation.Anchor;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;

import label.LabelLayout;

import app.map.render2.MarkerLayer;
import app.map.render2.ClickableMarker;

/**
 * クラスタリング可能なマーカークラス.
 */
public class NTClusterElement implements ClickableMarker.MarkerEventHandler {

    /**
     * Callback for a click on this element's marker; only one listener is held at a time, and each
     * call to setOnClusterElementClickListener replaces it.
     */
    public interface NTOnClusterElementClickListener {

        void onClickCluster(NTClusterElement clusterElement);
    }

    /** マーカー. */
    private ClickableMarker mMarker;
    /** コンテキスト */
    private Context mContext;
    /** クラスターマーカーのプライオリティ. */
    private int mClusterPriority;
    /** 表示フラグ.*/
    private boolean mIsVisible;
    /** リスナー. */
    private NTOnClusterElementClickListener mListener;

    /**
     * コンストラクタ。
     *
     * @param context {@link android.content.Context}
     * @param location 表示位置
     */
    public NTClusterElement(@NonNull Context context, @NonNull NTGeoLocation location) {
        mContext = context;
        mClusterPriority = 0;
        mIsVisible = true;
        initializeMarker(location);
    }

    /**
     * 初期化処理
     *
     * @param location 表示位置
     */
    private void initializeMarker(NTGeoLocation location) {
        // mMarker is assigned before the marker is configured, so getMarker() and getLocation()
        // work on the same instance that the blocks below set up.
        final ClickableMarker marker = new ClickableMarker(mContext);
        mMarker = marker;
        synchronized (marker) {
            marker.setLocation(location);
        }
        synchronized (marker) {
            // Overlap avoidance is turned on for the marker's map layer.
            marker.mapLayer.setOverlapAvoidable();
        }
        synchronized (marker) {
            final MarkerLayer markerLayer = marker.overlayManager;
            synchronized (markerLayer) {
                final LabelLayout labelLayout = markerLayer.marker;
                // The fade switch is changed between beginUpdate and endUpdate, so the layout
                // applies it as a single update.
                labelLayout.beginUpdate();
                labelLayout.fadeEnabled = false;
                labelLayout.endUpdate();
            }
        }
        synchronized (marker) {
            // Each flag change is followed by notifyChanged() so the renderer picks it up.
            marker.pending = false;
            marker.notifyChanged();
        }
        synchronized (marker) {
            marker.flipped = false;
            marker.notifyChanged();
        }
        // Registering this object as the event handler is what routes the marker's clicks to
        // onMarkerClick.
        marker.setEventListener(this);
    }

    /**
     * クラスタープライオリティを取得する.
     *
     * @return クラスタープライオリティ
     */
    public int getClusterPriority() {
        return mClusterPriority;
    }

    /**
     * 座標を取得する.
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        return mMarker.getLocation();
    }

    public ClickableMarker getMarker() {
        return mMarker;
    }

    /**
     * Returns the cached flag from setVisible, not a value read back from the marker; it starts as
     * true.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public void onMarkerClick(ClickableMarker marker) {
        // When no listener is set, the click is dropped. NTClusterMarkerCondition clears the
        // listener when it removes the element, so removed elements stop reporting clicks.
        if (mListener == null) {
            return;
        }
        mListener.onClickCluster(this);
    }

    /**
     * The four drag callbacks do nothing; only clicks are handled.
     */
    @Override
    public void onMarkerDrag(ClickableMarker marker, float dx, float dy) {

    }

    @Override
    public void onMarkerDragCancel(ClickableMarker marker) {

    }

    @Override
    public void onMarkerDragEnd(ClickableMarker marker) {

    }

    @Override
    public void onMarkerDragStart(ClickableMarker marker) {

    }

    public void setClusterPriority(int clusterPriority) {
        mClusterPriority = clusterPriority;
    }

    /**
     * マーカーのBitmapを設定する.
     *
     * @param bitmap Bitmap
     */
    public void setMarkerBitmap(Bitmap bitmap) {
        mMarker.setBitmap(bitmap);
    }

    /**
     * マーカーの描画位置を設定する.
     *
     * @param gravity 描画位置
     */
    public void setMarkerGravity(Anchor gravity) {
        mMarker.setStyle(gravity);
    }

    /**
     * マーカーのBitmapIDを設定する.
     *
     * @param markerIcon MarkerIcon
     */
    public void setMarkerIconId(int markerIcon) {
        final ClickableMarker marker = mMarker;
        synchronized (marker) {
            // 他のアイコン指定を破棄してIDで置き換える (setBitmapIds clears the bitmaps, marks the
            // marker dirty and notifies, so the next draw loads the icon from the id)
            marker.setBitmapIds(markerIcon, -1, -1);
        }
    }

    public void setOnClusterElementClickListener(NTOnClusterElementClickListener listener) {
        mListener = listener;
    }

    public void setVisible(boolean isVisible) {
        // Returning early when the flag does not change skips a redundant layer update and
        // notifyChanged(). For example, setVisible(true) on a new element does nothing, because
        // the flag starts as true.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        final ClickableMarker marker = mMarker;
        synchronized (marker) {
            marker.mapLayer.setVisible(isVisible);
            marker.notifyChanged();
        }
    }
}
