/*
 * Carries one forecast at one observation point and time: weather, temperature, wind direction,
 * wind speed and wind speed class, all set once in the constructor. The nested enums list the
 * weather kinds, how one weather turns into another, the wind speed classes and the observation
 * point ranks, whose priority decides which point is shown first. NTWeatherValue pairs a main and
 * a sub weather with a transition. A null transition becomes NONE and a null wind speed type
 * becomes UNKNOWN, so those two getters never return null.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 指定座標位置での天気予報: the forecast of one observation point at one time (weather, temperature,
 * wind). Float.MIN_VALUE marks an unset temperature, wind direction or wind speed.
 */
public class NTLocationWeatherForecastData {

    /** 天気の種類 */
    public enum NTWeatherType {
        SUNNY,
        CLOUDY,
        RAIN,
        SNOW,
        UNKNOWN
    }

    /** 天気の移り変わり(晴れ時々曇り, 晴れのち曇り) */
    public enum NTWeatherTransition {
        NONE,
        OCCASIONAL,
        TO
    }

    /** 風の強さの区分 */
    public enum NTWindSpeedType {
        SINGLE,
        WEAK,
        MODERATE,
        STRONG,
        UNKNOWN
    }

    /** 観測地点の格(優先度の大きいものほど表示を優先する) */
    public enum NTWeatherObservationPointRank {
        MINOR(0),
        ORDINARY(1),
        /**
         * Priorities run 0, 1, 2 from MINOR to MAJOR, matching declaration order.
         */
        MAJOR(2);

        private final int mPriority;

        NTWeatherObservationPointRank(int priority) {
            mPriority = priority;
        }

        public int getPriority() {
            return mPriority;
        }
    }

    /** 天気(主な天気と、移り変わりがあればその先の天気) */
    public static class NTWeatherValue {

        private final NTWeatherType mMainWeatherType;
        private final NTWeatherType mSubWeatherType;
        private final NTWeatherTransition mTransition;

        public NTWeatherValue(NTWeatherType mainWeatherType, NTWeatherType subWeatherType, NTWeatherTransition transition) {
            mMainWeatherType = mainWeatherType;
            mSubWeatherType = subWeatherType;
            mTransition = transition == null ? NTWeatherTransition.NONE : transition;
        }

        public NTWeatherType getMainWeatherType() {
            return mMainWeatherType;
        }

        public NTWeatherType getSubWeatherType() {
            return mSubWeatherType;
        }

        public NTWeatherTransition getTransition() {
            return mTransition;
        }

        /**
         * False both for an explicit NONE and for a null transition given to the constructor; the
         * sub weather type is not looked at.
         */
        public boolean hasTransition() {
            return mTransition != NTWeatherTransition.NONE;
        }

        @Override
        public String toString() {
            // Example: SUNNY, CLOUDY and TO give "SUNNY_TO_CLOUDY"; RAIN with a null sub type and
            // no transition gives "RAIN_NONE_null".
            return mMainWeatherType + "_" + mTransition + "_" + mSubWeatherType;
        }
    }

    private final NTGeoLocation mLocation;
    private final String mTime;
    private final NTWeatherObservationPointRank mObservationPointRank;
    private final NTWeatherValue mWeatherValue;
    /**
     * Float.MIN_VALUE, the unset marker, is the smallest positive float (about 1.4e-45), not the
     * most negative, so it compares greater than 0 and greater than any negative temperature.
     */
    private final float mTemperature;
    private final float mWindDirection;
    private final float mWindSpeed;
    private final NTWindSpeedType mWindSpeedType;

    public NTLocationWeatherForecastData(NTGeoLocation location, String time,
                                         NTWeatherObservationPointRank observationPointRank,
                                         NTWeatherValue weatherValue, float temperature,
                                         float windDirection, float windSpeed,
                                         NTWindSpeedType windSpeedType) {
        mLocation = location;
        mTime = time;
        mObservationPointRank = observationPointRank;
        mWeatherValue = weatherValue;
        mTemperature = temperature;
        mWindDirection = windDirection;
        mWindSpeed = windSpeed;
        mWindSpeedType = windSpeedType == null ? NTWindSpeedType.UNKNOWN : windSpeedType;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /** 予報の時刻 */
    public String getTime() {
        return mTime;
    }

    public NTWeatherObservationPointRank getObservationPointRank() {
        return mObservationPointRank;
    }

    public NTWeatherValue getWeatherValue() {
        return mWeatherValue;
    }

    /** 気温(℃) */
    public float getTemperature() {
        return mTemperature;
    }

    /** 風向(度) */
    public float getWindDirection() {
        return mWindDirection;
    }

    /** 風速(m/s) */
    public float getWindSpeed() {
        return mWindSpeed;
    }

    public NTWindSpeedType getWindSpeedType() {
        return mWindSpeedType;
    }
}
