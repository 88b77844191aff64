/*
 * Holds the display conditions for a customized route: visibility, an optional zoom range and the
 * stroke styles of the line, and reports changes to one registered listener. A visibility change
 * notifies with false, so only a redraw is needed. Setting line info always notifies with true, so
 * the rendered data must be rebuilt. Zoom range changes send no notification. A new instance
 * starts visible, with a default two-stroke line.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import map.geometry.FloatRange2;

import android.content.Context;

import ui.strokestyle.StrokeStyle;
import ui.strokestyle.SolidStrokeStyle;

import java.util.LinkedList;
import java.util.List;

/**
 * ルート条件.
 */
public class NTCustomizedRouteCondition {

    //---------------------------------------------------
    // 変数
    //---------------------------------------------------

    /** コンテキスト */
    private Context mContext;

    /** 表示可能なズーム範囲 */
    private FloatRange2 mZoomRange;

    /** 表示するルートライン情報 */
    private NTCustomizedRouteLineInfo mRouteLineInfo;

    //---------------------------------------------------
    // 変数(状態)
    //---------------------------------------------------

    /** 表示フラグ */
    private boolean mIsVisible;

    //---------------------------------------------------
    // コンストラクタ
    //---------------------------------------------------

    public NTCustomizedRouteCondition(final Context context) {
        mContext = context;
        init();
    }

    /**
     * mIsVisible starts false, so setVisible(true) really changes state. No listener can be
     * registered yet during construction, so neither call notifies anyone.
     */
    private void init() {
        setVisible(true);
        setRouteLineInfo(createDefaultRouteLineInfo());
    }

    /**
     * Builds two solid strokes whose widths are scaled by screen density, with the wider one first
     * in the list; for example, a density of 2.0 gives widths of 8 and 4 pixels.
     */
    private NTCustomizedRouteLineInfo createDefaultRouteLineInfo() {
        final float density = mContext.getResources().getDisplayMetrics().density;
        final List<StrokeStyle> strokeStyleList = new LinkedList<>();

        final int DEFAULT_OUT_COLOR = 0xFF0A6400;
        final float DEFAULT_OUT_WIDTH = 4.0f;
        strokeStyleList.add(new SolidStrokeStyle(DEFAULT_OUT_WIDTH * density, DEFAULT_OUT_COLOR));

        final int DEFAULT_IN_COLOR = 0xFF00FF46;
        final float DEFAULT_IN_WIDTH = 2.0f;
        strokeStyleList.add(new SolidStrokeStyle(DEFAULT_IN_WIDTH * density, DEFAULT_IN_COLOR));

        return new NTCustomizedRouteLineInfo(strokeStyleList);
    }

    /**
     * ズーム範囲を範囲指定します.
     *
     * @param range ズーム範囲
     */
    public final void setZoomRange(final FloatRange2 range) {
        // Sends no notification; the new range only takes effect the next time isValidZoom is
        // called.
        mZoomRange = range;
    }

    //---------------------------------------------------
    // 表示／非表示
    //---------------------------------------------------

    /**
     * 表示状態を取得します.
     *
     * @return 表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 表示状態を設定します.
     *
     * @param isVisible 表示するか否か
     */
    public void setVisible(final boolean isVisible) {
        // Setting the current value again returns early, so repeated calls send no notification.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 指定した値がズーム範囲を満たすか判定します.
     *
     * @param value ズーム値
     * @return 範囲内か
     */
    public final boolean isValidZoom(final float value) {
        // A null range accepts every zoom value; otherwise the result depends only on the range's
        // contains check.
        if (mZoomRange != null) {
            if (!mZoomRange.contains(value)) {
                return false;
            }
        }
        return true;
    }

    //---------------------------------------------------
    // ライン情報
    //---------------------------------------------------

    /**
     * 描画するライン情報を取得します.
     *
     * @return ライン情報
     */
    public NTCustomizedRouteLineInfo getRouteLineInfo() {
        return mRouteLineInfo;
    }

    /**
     * 描画するラインを設定します.
     *
     * @param info ライン情報
     */
    public void setRouteLineInfo(final NTCustomizedRouteLineInfo info) {
        // There is no equality check, so passing the same object again still notifies with true
        // and forces a data rebuild.
        mRouteLineInfo = info;
        update(true);
    }

    //---------------------------------------------------
    // 条件更新通知
    //---------------------------------------------------

    /** ルートステータス変更リスナー */
    NTOnCustomizedRouteStatusChangeListener mOnStatusChangeListener;

    /**
     * 条件更新通知のリスナー.
     */
    public interface NTOnCustomizedRouteStatusChangeListener {

        /**
         * 条件が変更されました.
         *
         * @param isNeedUpdateData データの更新が必要か
         */
        void onChangeStatus(boolean isNeedUpdateData);

    }

    /**
     * With no listener registered, a change is only stored and nobody is told.
     */
    private void update(final boolean isNeedUpdateData) {
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onChangeStatus(isNeedUpdateData);
        }
    }

    /**
     * Replaces the single listener; passing null detaches it.
     */
    public final void setOnCustomizedRouteStatusChangeListener(final NTOnCustomizedRouteStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }
}
