package com.sysazo.components.map3.render.layer.figure;

import app.map.RenderCallback;
import app.map.gl.GraphicContext;

import map.geometry.FloatRange2;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;

/**
 * 地図上に描く図形の基底クラス. A figure is drawn by FigureLayer when it lies in the view, the
 * zoom is within its zoom range and its draw state is READY. A figure in state REQUEST first gets
 * onCreatRequest run on a background thread (to prepare its data), which then sets READY.
 * Changes are reported to the layer through its OnFigureStatusListener.
 */
public abstract class MapFigure {

    /** 描画状態 */
    public enum FigureDrawState {
        /** データの準備が必要 */
        REQUEST,
        /** 描画可能 */
        READY
    }

    protected final Context mContext;
    private final boolean mIsClickable;
    private int mPriority;
    private FloatRange2 mZoomRange;
    private volatile FigureDrawState mFigureDrawState = FigureDrawState.READY;
    private OnFigureStatusListener mListener;
    private volatile boolean mIsVisible = true;

    /**
     * @param context     アプリケーションのコンテキスト
     * @param isClickable クリック可能かどうか
     */
    public MapFigure(Context context, boolean isClickable) {
        mContext = context;
        mIsClickable = isClickable;
    }

    public boolean isClickable() {
        return mIsClickable;
    }

    /** 描画優先度(小さいものから描く) */
    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    /** 表示するズーム範囲(nullで全ズーム) */
    public void setZoomRange(FloatRange2 zoomRange) {
        mZoomRange = zoomRange;
        update();
    }

    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

    /** 表示するかどうか(初期値true) */
    public boolean isVisible() {
        return mIsVisible;
    }

    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    public boolean isValidZoom(float zoomLevel) {
        return mZoomRange == null || mZoomRange.contains(zoomLevel);
    }

    public FigureDrawState getFigureDrawState() {
        return mFigureDrawState;
    }

    protected void setFigureDrawState(FigureDrawState state) {
        mFigureDrawState = state;
    }

    public void setOnFigureStatusListener(OnFigureStatusListener listener) {
        mListener = listener;
    }

    /** 変更をレイヤーに通知する */
    public void update() {
        OnFigureStatusListener listener = mListener;
        if (listener != null) {
            listener.notifyListener();
        }
    }

    /** Prepares the figure's data (background thread); the figure is READY afterwards. */
    public void onCreatRequest() {
        mFigureDrawState = FigureDrawState.READY;
    }

    /** レイヤーに追加された */
    public void onAddedLayer() {
    }

    /** レイヤーから削除された */
    public void onRemovedLayer() {
    }

    public final void render(GraphicContext gc, RenderCallback callback) {
        onRender(gc, callback);
    }

    /** 破棄 */
    abstract void destroy();

    /** GLコンテキストが失われた */
    public abstract void onUnload();

    /** GLリソースの解放(GLスレッド) */
    public abstract void dispose(GraphicContext gc);

    /** 図形が矩形にかかるか */
    public abstract boolean isInGeoRect(NTGeoRect geoRect);

    public abstract void onRender(GraphicContext gc, RenderCallback callback);

    /**
     * 図形の状態変化のリスナー.
     */
    public interface OnFigureStatusListener {

        /** 再描画が必要になった */
        void notifyListener();
    }
}
