/*
 * Plain holder for one heavy-rain spot: its level, location and time in minutes, all public and
 * set directly.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTWeatherSuddenRainInfo {
    /** 強雨のレベル */
    public int mSuddenRainLevel;
    /** 強雨スポットの場所。 */
    public NTGeoLocation mLocation;
    /** 強雨スポットの時刻 [分]*/
    public int mSuddenRainAfterMinutes;
}
