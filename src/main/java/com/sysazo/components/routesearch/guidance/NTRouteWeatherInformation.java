/*
 * Holds weather information for a route in public fields with no logic: area alerts, rain levels
 * along the route, the destination forecast and the way-back forecast. NTDailyWeatherInformation
 * and NTWeeklyWeatherInformation extend NTWeatherInformation, adding temperature fields to its
 * precipitation, wind, weather code and name fields. No field is initialized here, so arrays and
 * nested objects start as null and ints as 0 until something fills them, and readers must check
 * each level before use.
 */
package com.sysazo.components.routesearch.guidance;

import java.util.Date;

/**
 * 経路天気情報
 */
public class NTRouteWeatherInformation {
    /**
     * 経路警報・注意報情報
     */
    public NTRouteAlertInformation mRouteAlert;
    /**
     * 経路雨雲情報
     */
    public NTRouteRainInformation mRouteRain;
    /**
     * 到着地点天気情報
     */
    public NTDestinationWeatherInformation mDestinationWeather;
    /**
     * 帰り道の天気予報
     */
    public NTWayBackWeatherInformation mWaybackWeather;

    /**
     * 警報・注意報情報
     */
    public static class NTRouteAlertInformation {
        /**
         * 警報・注意報情報
         */
        public NTRouteAreaAlertInformation[] mAlertAreas;
    }

    /**
     * 経路雨雲情報
     */
    public static class NTRouteRainInformation {
        /**
         * 日単位での予報情報.
         */
        public NTDailyWeatherInformation mDailyInfo;
        /**
         * 降雨レベルリスト.
         */
        public int[] mRainLevels;
    }

    /**
     * 目的地の天気予報
     */
    public static class NTDestinationWeatherInformation {
        /**
         * 日単位での天気予報リスト
         */
        public NTDailyWeatherInformation[] mDailyInfos;
        /**
         * 週単位での天気予報
         */
        public NTWeeklyWeatherInformation mWeeklyInfo;
        /**
         * 降雨レベル
         */
        public int mRainLevel;
    }

    /**
     * 帰り道の時間別予報情報
     */
    public static class NTWayBackWeatherInformation {
        /**
         * 各時間帯で表示するデータ.
         */
        public NTDailyWeatherInformation[] mDailyInfos;
        /**
         * Set separately from mDailyInfos; nothing in this class ties it to that array's length,
         * so code that indexes mDailyInfos should check both.
         */
        public int mTimeNum;
    }

    /**
     * 天気予報クラス.
     */
    public static class NTWeatherInformation {
        /**
         * 降水量
         */
        public int mPrecipitationAmount;
        /**
         * 降水確率
         */
        public int mPrecipitationPercentage;
        /**
         * 風速
         */
        public int mWindSpeed;
        /**
         * 天気コード
         */
        public int mWeatherCode;

        /*
         * 天気名称
         */
        public String mWeatherName;
    }

    /**
     * 日単位での天気予報クラス.
     */
    public static class NTDailyWeatherInformation extends NTWeatherInformation {
        /**
         * 気温
         */
        public int mTemperature;
    }

    /**
     * 週単位での天気予報クラス.
     */
    public static class NTWeeklyWeatherInformation extends NTWeatherInformation {
        /**
         * 最低気温
         */
        public int mLowestTemperature;
        /**
         * 最高気温
         */
        public int mHighestTemperature;
    }

    /**
     * 警報・注意報情報(地点の単位)
     */
    public static class NTRouteAreaAlertInformation {
        /**
         * 地点コード
         */
        public int mAreaCode;
        /**
         * 地点名
         */
        public String mAreaName;
        /**
         * 警報発表時間
         */
        public Date mTime;
        /**
         * 警報・注意報情報リスト
         */
        public NTAlertInformation[] mAlerts;
    }

    /**
     * 警報・注意報情報
     */
    public static class NTAlertInformation {
        /**
         * 地域警報ID
         */
        public int mAlertCode;
        /**
         * 警報名称
         */
        public String mAlertName;
    }
}
