/*
 * Holds the display settings for typhoon information (visibility, zoom range, forecast range,
 * icons per typhoon class, number and date formats) and reports changes to one registered
 * listener. The visibility, forecast range and zoom range setters call the listener with false.
 * The date format setter calls it with true to ask for a resource reload, and the number format
 * setter does not call it. Without a listener, changes are only stored.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import traffic.regulation.TyphoonClass;
import traffic.regulation.ForecastRange;

import map.geometry.FloatRange2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NTTyphoonCondition {

    private static final float DEFAULT_MIN_ZOOM = 0;
    private static final float DEFAULT_MAX_ZOOM = 10.0f;

    public interface NTOnTyphoonStatusChangeListener {
        /**
         * 台風表示が更新された時に呼ばれます。
         *
         * @param isRequireLoadResource リソースの再読み込みが必要かどうか
         */
        void onChangeStatus(boolean isRequireLoadResource);
    }

    /**
     * Filled once by copying the map given to the constructor, so later changes to the caller's
     * map do not reach it; getIconMap returns this map itself, so edits made through it skip the
     * listener.
     */
    private final Map<TyphoonClass, Integer> mTyphoonClassIconMap = new HashMap<>();
    private Context mContext;
    private NTOnTyphoonStatusChangeListener mOnTyphoonStatusChangeListener;
    private boolean mIsVisible;
    private FloatRange2 mZoomRange;
    private ForecastRange mForecastType;
    private String mNumberFormat;
    /**
     * Kept as a private clone and cloned again on read, so a caller changing its own formatter
     * does not change the label format held here.
     */
    private SimpleDateFormat mDateFormat;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public NTTyphoonCondition(Context context) {
        this(context, null);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param typhoonClassIconMap
     */
    public NTTyphoonCondition(Context context, Map<TyphoonClass, Integer> typhoonClassIconMap) {
        mContext = context;
        // A null map leaves the icon map empty.
        if (typhoonClassIconMap != null) {
            mTyphoonClassIconMap.putAll(typhoonClassIconMap);
        }
        mIsVisible = false;
        mForecastType = ForecastRange.THREE_DAYS;
        mZoomRange = new FloatRange2(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        mNumberFormat = null;
        mDateFormat = null;
    }

    /**
     * 表示状態を通知します。
     *
     * @param isRequireLoadResource リソースの再読み込みが必要かどうか
     */
    private void update(boolean isRequireLoadResource) {
        if (mOnTyphoonStatusChangeListener != null) {
            mOnTyphoonStatusChangeListener.onChangeStatus(isRequireLoadResource);
        }
    }

    /**
     * 日付フォーマットを取得します。
     *
     * @return 日付フォーマット
     */
    public SimpleDateFormat getDateFormat() {
        if (mDateFormat == null) {
            return null;
        }
        return (SimpleDateFormat) mDateFormat.clone();
    }

    /**
     * 表示中の台風情報期間を取得します。
     *
     * @return 台風情報期間
     */
    public final ForecastRange getForecastType() {
        return mForecastType;
    }

    /**
     * 台風ラベルに描画するアイコンマップを取得します。
     *
     * @return 台風ラベルのアイコンマップ
     */
    public final Map<TyphoonClass, Integer> getIconMap() {
        return mTyphoonClassIconMap;
    }

    /**
     * 数値フォーマットを取得します。
     *
     * @return 数値フォーマット
     */
    public String getNumberFormat() {
        return mNumberFormat;
    }

    /**
     * 表示範囲を取得します。
     *
     * @return 表示範囲
     */
    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

    /**
     * 表示設定を取得します。
     *
     * @return 表示/非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 台風ラベルの日付フォーマットを設定します。
     *
     * @param dateFormat 日付フォーマット
     * @see SimpleDateFormat
     */
    public void setDateFormat(SimpleDateFormat dateFormat) {
        // A null argument is ignored and the previous format stays, so this setter cannot reset
        // the format to null.
        if (dateFormat == null) {
            return;
        }
        mDateFormat = (SimpleDateFormat) dateFormat.clone();
        update(true);
    }

    /**
     * 表示中の台風情報期間を設定します。
     *
     * @param forecastType 台風情報期間
     */
    public void setForecastType(ForecastRange forecastType) {
        // Setting the same range again returns early, so the listener is called only on an actual
        // change.
        if (mForecastType == forecastType) {
            return;
        }
        mForecastType = forecastType;
        update(false);
    }

    /**
     * 台風ラベルの数値フォーマットを設定します。
     *
     * @param numberFormat 数値フォーマット
     * @see java.text.DecimalFormat
     */
    public void setNumberFormat(String numberFormat) {
        mNumberFormat = numberFormat;
    }

    /**
     * 台風表示の状態変更リスナを設定します。
     *
     * @param listener リスナ
     */
    public final void setOnTyphoonStatusChangeListener(NTOnTyphoonStatusChangeListener listener) {
        mOnTyphoonStatusChangeListener = listener;
    }

    /**
     * 台風情報の表示設定をします。
     *
     * @param visible 表示非表示のフラグ
     */
    public void setVisible(boolean visible) {
        // Same early return as setForecastType: there is no notification when the flag is
        // unchanged.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    /**
     * 台風の表示範囲を設定します。
     *
     * @param range 表示範囲
     */
    public void setZoomRange(FloatRange2 range) {
        // Unlike the other notifying setters there is no equality check, so every call notifies,
        // even with the same range; the range is stored by reference.
        mZoomRange = range;
        update(false);
    }
}
