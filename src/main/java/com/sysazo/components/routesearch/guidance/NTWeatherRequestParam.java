/*
 * Groups the inputs for one weather lookup: the daily forecast with per-point timing, the weekly
 * forecast, alerts and the rain-cloud forecast, each in its own nested holder with public fields.
 * Constructors convert times given in seconds to Date by multiplying by 1000. NTRequestDataIndex
 * ties a point index to the time its data is needed.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

/**
 * 天気取得のパラメータを設定するクラス。
 */
public class NTWeatherRequestParam {
    /** 日間天気のパラメータ */
    public NTDailyWeatherRequestParam mDailyWeather;
    /** 週間天気のパラメータ */
    public NTWeeklyWeatherRequestParam mWeeklyWeather;
    /** 警報のパラメータ */
    public NTAlertRequestParam mAlert;
    /** 雨雲のパラメータ */
    public NTRainRequestParam mRain;

    /**
     * Stores the four references as given with no null check, so any group may be left absent.
     */
    public NTWeatherRequestParam(NTDailyWeatherRequestParam dailyWeather, NTWeeklyWeatherRequestParam weeklyWeather, NTAlertRequestParam alert, NTRainRequestParam rain) {
        mDailyWeather = dailyWeather;
        mWeeklyWeather = weeklyWeather;
        mAlert = alert;
        mRain = rain;
    }

    /**
     * 日間天気、途中情報を取得するパラメータクラス。
     */
    public static class NTDailyWeatherRequestParam {
        /** 先頭の対象時刻 */
        public Date mStartTime;
        /** 対象時刻の終末間隔 [hour] */
        public int mTermHour;
        /** 対象地点 */
        public NTGeoLocation[] mPoints;
        /** 途中情報対応モデルの index */
        public NTRequestDataIndex[] mWaybackIndexes;
        /** 途中情報対応モデルの数 */
        public int mWaybackTimeNum;
        /** 目的地対応モデルの index */
        public NTRequestDataIndex[] mDestinationIndexes;
        /** 現在時刻対応モデルの index */
        public NTRequestDataIndex mCurrentIndex;

        /**
         * @param startTime 先頭の対象時刻 [秒]
         * @param termHour 対象時刻の終末間隔
         */
        public NTDailyWeatherRequestParam(long startTime, int termHour) {
            // Seconds become milliseconds for Date; for example, 90 seconds becomes Date(90000).
            // Because startTime is a long, the product is computed in long. The points and index
            // fields stay null until assigned.
            mStartTime = new Date(startTime*1000);
            mTermHour = termHour;
        }
    }

    /**
     * 週間天気を取得するパラメータクラス。
     */
    public static class NTWeeklyWeatherRequestParam {
        /** 対象地点  */
        public NTGeoLocation mPoint;
        /** 目的地の対応モデルの index */
        public NTRequestDataIndex mDestinationIndex;
    }

    /**
     * 警報情報を取得するパラメータクラス。
     */
    public static class NTAlertRequestParam {
        /** 対象地点  */
        public NTGeoLocation[] mPoints;
        /** 対象地点に対応するモデルの index */
        public int[] mRouteIndexes;
    }

    /**
     * 雨雲予想を取得するパラメータクラス
     */
    public static class NTRainRequestParam {
        /** 雨雲予報開始時刻  */
        public Date mStartTime;
        /** 雨雲検索時間　長さ[min] */
        public int mTermMin;
        /** 対象地点 */
        public NTGeoLocation[] mPoints;
        /**
         * Each entry pairs a point index with the time its data is required, unlike
         * NTAlertRequestParam, which keeps plain int indexes.
         */
        public NTRequestDataIndex[] mRouteIndexes;
        /** 目的地の対応モデルの index */
        public NTRequestDataIndex mDestinationIndex;

        /**
         * Like the daily constructor, it converts seconds to milliseconds and leaves the points
         * and index fields null for the caller to fill.
         */
        public NTRainRequestParam(long startTime, int termMin) {
            mStartTime = new Date(startTime*1000);
            mTermMin = termMin;
        }
    }

    /**
     * mPointIndex 番目のモデルが必要とされる時刻の情報を表す。<br>
     */
    public static class NTRequestDataIndex {
        /** 地点の index */
        public int mPointIndex;
        /** 必要とされる時刻 */
        public Date mRequiredTime;

        /**
         * @param pointIndex index
         * @param requiredTime 必要とされる時刻 [秒]
         */
        public NTRequestDataIndex(int pointIndex, long requiredTime) {
            // pointIndex is stored without a range check against any points array.
            mPointIndex = pointIndex;
            mRequiredTime = new Date(requiredTime*1000);
        }
    }
}
