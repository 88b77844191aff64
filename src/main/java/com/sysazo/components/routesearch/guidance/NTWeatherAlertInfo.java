package com.sysazo.components.routesearch.guidance;

import java.util.ArrayList;
import java.util.Date;

/**
 * 警報・注意報情報
 */
public class NTWeatherAlertInfo {
    /**
     * 警報・注意報情報
     */
    public ArrayList<NTWeatherAreaAlertInfo> mAlertAreas;

    /**
     * 警報・注意報情報
     */
    public static class NTWeatherAreaAlertInfo {
        /**
         * 住所コード
         */
        public int mAddressCode;
        /**
         * 住所名
         */
        public String mAddressName;
        /**
         * 警報発表時間
         */
        public Date mAlertTime;
        /**
         * 警報・注意報情報リスト
         */
        public ArrayList<NTWeatherAlert> mAlerts;
    }

    /**
     * 警報・注意報
     */
    public static class NTWeatherAlert {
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
