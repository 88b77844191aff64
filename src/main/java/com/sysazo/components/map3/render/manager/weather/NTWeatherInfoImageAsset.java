package com.sysazo.components.map3.render.manager.weather;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWeatherType;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWindSpeedType;

import java.util.EnumMap;
import java.util.Map;

/**
 * 天気図の画像リソース: drawable resource IDs of the weather marks (by weather type), the mark
 * background, the "to" arrow of transitions, and the wind arrows (one for all speeds, or one per
 * speed type). 0 means no image.
 */
public class NTWeatherInfoImageAsset {

    private final Map<NTWeatherType, Integer> mWeatherMarks = new EnumMap<>(NTWeatherType.class);
    private final Map<NTWindSpeedType, Integer> mWindDirectionImages = new EnumMap<>(NTWindSpeedType.class);
    private int mWeatherMarkBackgroundImage;
    private int mWeatherMarkTransitionToImage;

    public void setWeatherMark(NTWeatherType type, int resId) {
        mWeatherMarks.put(type, resId);
    }

    public int getWeatherMark(NTWeatherType type) {
        Integer resId = mWeatherMarks.get(type);
        return resId == null ? 0 : resId;
    }

    public void setWeatherMarkBackgroundImage(int resId) {
        mWeatherMarkBackgroundImage = resId;
    }

    public int getWeatherMarkBackgroundImage() {
        return mWeatherMarkBackgroundImage;
    }

    public void setWeatherMarkTransitionToImage(int resId) {
        mWeatherMarkTransitionToImage = resId;
    }

    public int getWeatherMarkTransitionToImage() {
        return mWeatherMarkTransitionToImage;
    }

    public void setWindDirectionImage(NTWindSpeedType type, int resId) {
        mWindDirectionImages.put(type, resId);
    }

    public int getWindDirectionImage(NTWindSpeedType type) {
        Integer resId = mWindDirectionImages.get(type);
        return resId == null ? 0 : resId;
    }

    /** True when only the SINGLE wind arrow is set (used for every speed). */
    public boolean isWindDirectionImageSingle() {
        for (NTWindSpeedType type : NTWindSpeedType.values()) {
            if (type != NTWindSpeedType.SINGLE && type != NTWindSpeedType.UNKNOWN && getWindDirectionImage(type) != 0) {
                return false;
            }
        }
        return true;
    }

    /** True when the background and a mark for every known weather type are set. */
    public boolean hasRequiredImage() {
        if (mWeatherMarkBackgroundImage == 0) {
            return false;
        }
        for (NTWeatherType type : NTWeatherType.values()) {
            if (type != NTWeatherType.UNKNOWN && getWeatherMark(type) == 0) {
                return false;
            }
        }
        return true;
    }
}
