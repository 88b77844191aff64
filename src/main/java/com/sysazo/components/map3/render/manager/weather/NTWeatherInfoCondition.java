/*
 * Holds the display state for the weather overlay: the forecast data group, the image asset, the
 * info mode and visibility. Each setter stores its value and reports it to an optional single
 * listener, with true for content changes (forecast data, image asset) and false for display-only
 * changes (visibility, mode). A new instance starts in WEATHER mode, visible, with an empty
 * forecast group.
 */
package com.sysazo.components.map3.render.manager.weather;

import traffic.regulation.WeatherInfoMode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.weather.type.NTWeatherForecastDataGroup;

/**
 * 天気・気温・風向と風速に関するデータを保持するデータクラス
 */
public class NTWeatherInfoCondition {

    /**
     * Called synchronously from the setters; the flag tells the receiver whether data or images
     * need rebuilding or only the display settings changed.
     */
    public interface NTOnWeatherInfoStatusChangeListener {
        void onChangeStatus(boolean isContentUpdated);
    }

    private Context mContext;
    private NTWeatherInfoImageAsset mImageAsset;
    private NTWeatherForecastDataGroup mForecastData;
    private WeatherInfoMode mWeatherInfoType;
    private boolean mIsVisible;
    /**
     * Only one listener is kept; setting a new one replaces the old, and null turns notification
     * off.
     */
    private NTOnWeatherInfoStatusChangeListener mStatusChangeListener;

    public NTWeatherInfoCondition(Context context) {
        this(context, null);
    }

    public NTWeatherInfoCondition(Context context, NTWeatherInfoImageAsset imageAsset) {
        mContext = context;
        mImageAsset = imageAsset;
        // Default state used until a setter is called.
        mWeatherInfoType = WeatherInfoMode.WEATHER;
        mForecastData = new NTWeatherForecastDataGroup();
        mIsVisible = true;
    }

    /**
     * ステータスの変更をリスナーに通知する
     *
     * @param isContentUpdated 予報データや画像が更新された場合 : true ,表示設定のみの変更 : false
     */
    private void update(boolean isContentUpdated) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isContentUpdated);
        }
    }

    public NTWeatherForecastDataGroup getForecastDataGroup() {
        return mForecastData;
    }

    public NTWeatherInfoImageAsset getImageAsset() {
        return mImageAsset;
    }

    public WeatherInfoMode getWeatherInfoType() {
        return mWeatherInfoType;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setForecastData(@NonNull NTWeatherForecastDataGroup weatherForecastDataGroup) {
        // The check compares references, so the same group instance causes no notification, while
        // a different group with equal contents still does.
        if (mForecastData == weatherForecastDataGroup) {
            return;
        }
        mForecastData = weatherForecastDataGroup;
        update(true);
    }

    /**
     * Unlike setForecastData, this notifies even when the same asset is set again.
     */
    public void setImageAsset(NTWeatherInfoImageAsset asset) {
        mImageAsset = asset;
        update(true);
    }

    public final void setOnWeatherInfoStatusChangeListener(NTOnWeatherInfoStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Visibility and mode setters always notify with false, even when the value does not change.
     */
    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update(false);
    }

    public void setWeatherInfoType(WeatherInfoMode type) {
        mWeatherInfoType = type;
        update(false);
    }
}
