package com.sysazo.components.routesearch.guidance;

/**
 * ルート案内の天気予報情報.
 */
public class NTWeatherForecastInfo {
    /**
     * 降水量
     */
    public int mPrecipitationAmount;
    /**
     * 降水確率
     */
    public int mPrecipitationProbability;
    /**
     * 風速
     */
    public int mWindSpeed;
    /**
     * 気温
     */
    public int mTemperature;
    /**
     * 天気コード
     */
    public int mWeatherCode;

    /**
     * 目的地の予報降雨レベル
     */
    public int mDestinationRainLevel;

    /**
     * 天気名称
     */
    public String mWeatherName;
}
