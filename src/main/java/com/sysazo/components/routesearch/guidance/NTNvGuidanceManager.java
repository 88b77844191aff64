/*
 * Java front end to the native guidance manager. Most members are native declarations for guidance
 * settings, phrase creation, weather guidance and position updates. The Java methods turn
 * RouteResultHolder and NTNvGuidanceResult objects into native pointers and handles before calling
 * through. Every data path they pass comes from ApiKeys.dataPath. Native libraries load when the
 * class initializes, and the constructor turns TTS off.
 */
package com.sysazo.components.routesearch.guidance;

import app.util.ApiKeys;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import java.util.ArrayList;

public class NTNvGuidanceManager {
    /**
     * ナイトビューガイド到着時間帯の設定をクリアします。
     */
    public native void clearNightViewGuideTimeRange();

    static {
        // The same libraries as NTNvGuidanceEngine are loaded, plus GuidanceManager, which
        // declares this class's native methods.
        System.loadLibrary("sqlite3");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("GuidanceManager");
    }

    private native NTRouteCompareResult checkRouteChange(long oldResultPointer,
            long oldGuidePointer, long newResultPointer, long newGuidePointer,
            String nvdataPath);

    public native Object[] createArrivalGuidePhrase(NTMediaLoader loader);

    public native Object[] createFixedGuidePhrase(int voiceStartId);

    public native Object[] createGuidePhrase(NTMediaLoader loader,
            String routeDescElementPointer);

    public native Object[] createGuidePhraseAtIndex(NTMediaLoader loader);

    /**
     * デフォルトコンストラクタ。
     * <p>
     * TTS を無効にして初期化します。 <br>
     *
     */
    public NTNvGuidanceManager() {
        // Relies on the static block having loaded the libraries, since this is already a native
        // call.
        setEnableTTS(false);
    }

    /**
     * 文字列の取得APIです。<br />
     * 指定したガイド配列標準の文字列を取得します。<br />
     *
     * @param guideResult
     *            ガイド結果
     * @param guideIndex
     *            ガイド配列標準の文字列を取得したいガイドのインデックス
     */
    public static String getGuideText(NTNvGuidanceResult guideResult,
            int guideIndex) {
        // Passes the result's native handle directly, so guideResult must not be null.
        return ndkGetGuideText(guideResult.handle, guideIndex);
    }

    private static native String ndkGetGuideText(long guideResultPointer,
            int guideIndex);

    public static String getNotificationGuideText(
            NTNvGuidanceResult guideResult, int guideIndex,
            Object[] notificationUnit) {
        // Same handle unwrapping as getGuideText, with the notification unit passed through
        // unchanged.
        return ndkGetNotificationGuideText(guideResult.handle, guideIndex,
                notificationUnit);
    }

    private static native String ndkGetNotificationGuideText(
            long guideResultPointer, int guideIndex, Object[] notificationUnit);

    /**
     * 文字列の取得APIです。<br />
     * 自然言語に近い文字列を取得します。
     */
    private native String ndkGetNaturalGuideText(long resultPointer,
            boolean isCta, int num, int type);

    public native boolean getGuideDLVoiceEnable();

    public native int getGuideLanguage();

    public native int getMaxSpeed();

    public native NTWeatherForecastInfo getUpdatedDestinationWeatherGuidanceInfo();

    public native NTWeatherSuddenRainInfo getUpdatedSuddenRainWeatherGuidanceInfo();

    public native NTWeatherAlertInfo getUpdatedWeatherAlertGuidanceInfo();

    public native boolean getVelocityTuningGuidanceEnable();

    public native int getWeatherAlertUpdateCycle();

    public native NTWeatherRequestParam getWeatherGuidanceRequestParam(
            boolean isUpdated, boolean isObject);

    public native int getWeatherGuidanceType();

    public native int getWeatherUpdateCycle();

    public native boolean isDepatureGuidance(int index, int type);

    public native boolean isEnableTTS();

    public native boolean isFollowRoadNavigation();

    public native boolean isGuidePhraseEnable(int id);

    /**
     * Returns an int code rather than a boolean.
     */
    public native int isRouteCheckRequestable();

    public native boolean isSpotDescriptionGuideTiming(Object[] spotObject);

    public native boolean isWeatherGuidanceRequestCycle();

    public native int[] getDepatureLandmarkInfo(int type, int voiceDiffAngle);

    public native int getDistanceForGuidance(Object[] guidanceUnit);

    public native ArrayList<NTTtsPhraseData> referenceGuidanceVoice (int guideId, int voiceId, boolean isSubgoal);

    public native boolean isNotificationTiming(Object[] notificationUnit);

    public native  int getTargetScenicID ();

    public native int getStaticVoiceStartId();

    public native int getNamedVoiceStartId();

    /**
     * 経路再探索チェック間隔を設定
     *
     * @param routeCheckInterval 経路再探索間隔の設定値
     */
    public native void setRouteCheckCycle(int routeCheckInterval);

    public native void setEnableTTS(boolean isUseTts);

    public native void setFollowRoadNavigation(boolean enable);

    /**
     * ゴール通過判定距離を設定します。
     *
     * @param goalPassDistance
     *            ゴール通過判定距離
     */
    public native void setGoalPassDistance(int goalPassDistance);

    public native void setGuideDLVoiceEnable(boolean enable);

    public native void setGuideLanguage(int language);

    public native void setGuidePhraseEnable(int id, boolean enable);

    /**
     * ナイトビューガイドを到着案内以外で案内する時間帯を設定します。
     *
     * @param start
     *            開始時間
     * @param end
     *            終了時間
     * @return 設定できた場合は true
     */
    public native boolean setNightViewGuideTimeRange(int start, int end);

    public native void setVelocityTuningGuidanceEnable(boolean isTuning);

    public native void setWeatherAlertUpdateCycle(int cycle);

    /**
     * 経路と案内データを設定します。
     */
    private native int setRouteAndGuideDataPath(int searchMode, int datum,
            long resultPointer, long guidePointer, boolean isCtaGuide,
            String dataPath, boolean setNvSearchData);

    /**
     * ルート上のマッチング位置を設定します。
     */
    private native int setRouteMatchPosition(int subRouteIndex, int linkIndex,
            int coordIndex);

    public native void setWeatherGuidanceType(int guideType);

    public native void setWeatherGuidanceUpdateEnabled(boolean isGuide);

    public native void setWeatherUpdateCycle(int updateCycle);

    private native boolean updateGuideData(int datum, long guidePointer,
            String dataPath);

    public native void updateWeatherGuidanceInfo(NTRouteWeatherInformation routeWeatherInformation);

    public native int resetRouteAndGuideDataPath();

    /**
     * Elapsed time and accuracy cross the native boundary as strings, with the match result object
     * passed alongside.
     */
    public native int setCurrentPosition(String elapsedRealTime, String accuracy, NTGuidanceRouteMatchResult guidanceRouteMatchResult);

    /**
     * 新旧の経路を比較します。
     *
     */
    public final NTRouteCompareResult checkRoute(RouteResultHolder oldResult,
            RouteResultHolder newResult) {
        // Both holders need routeResult and guidanceResult set; old values are passed before new
        // ones.
        return checkRouteChange(oldResult.routeResult.getRouteResultPointer(),
                oldResult.guidanceResult.handle,
                newResult.routeResult.getRouteResultPointer(),
                newResult.guidanceResult.handle, ApiKeys.dataPath);
    }

    /**
     * 自然言語に近い文字列を取得します。
     *
     */
    public final String getNaturalGuideText(NTNvGuidanceResult guidanceResult,
            boolean isCta, int num, int type) {
        String result = ndkGetNaturalGuideText(guidanceResult.handle, isCta,
                num, type);
        return result;
    }


    /**
     * ルート上のマッチング点を設定します。
     *
     */
    public final void setMatchPosition(NTRoutePosition position) {

        // Each index is cast to int before the native call.
        setRouteMatchPosition((int) position.getSubRouteIndex(),
                (int) position.getLinkIndex(), (int) position.getCoordIndex());
    }

    /**
     * ガイド情報の設定を実施します。
     *
     */
    public final int setRouteAndGuideData(RouteResultHolder resultHolder,
            boolean isCtaGuide, boolean setNvSearchData) {
        int searchMode = resultHolder.getSearchMode();
        // Datum code: WGS84 maps to 2 and every other datum to 1; e.g. a holder in WGS84 sends 2.
        int datum = 1;
        switch (resultHolder.datum) {
            case WGS84:
                datum = 2;
                break;
            default:
                break;
        }

        // The native status is returned to the caller unchanged.
        return setRouteAndGuideDataPath(
                searchMode,
                datum,
                resultHolder.routeResult.getRouteResultPointer(),
                resultHolder.guidanceResult.handle,
                isCtaGuide,
                ApiKeys.dataPath,
                setNvSearchData);
    }

    /**
     * 案内情報を更新します。
     *
     */
    public final boolean updateGuide(RouteResultHolder resultHolder) {
        // Uses the same datum mapping as setRouteAndGuideData; the two must stay in step.
        int datum = 1;
        switch (resultHolder.datum) {
            case WGS84:
                datum = 2;
                break;
            default:
                break;
        }
        // Only the guidance handle is sent; the route result pointer is not passed here.
        return updateGuideData(
                datum,
                resultHolder.guidanceResult.handle,
                ApiKeys.dataPath);
    }
}
