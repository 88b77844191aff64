/*
 * Java front end to a native route-matching engine that checks a positioning result against a
 * route. The class mirrors the route pointer in mRoutePointer, where 0 means no route. Both
 * setRoute overloads store the pointer after the native set, and deleteRoute zeroes it after the
 * native delete. createRouteMatchResult and hasRoute rely on that mirror, so a result is produced
 * only after a route has been set. Via-spot checking is switched on or off, reset and tuned
 * through distance thresholds in metres that are read and written directly in native code.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 経路マッチングを行うクラス
 */
class NTNvRouteMatch {

    private static final String TAG = NTNvRouteMatch.class.getSimpleName();

    static {
        // Only this one library is loaded here, and it is loaded before ndkInit binds to it.
        System.loadLibrary("Positioning2");
        ndkInit();
    }

    private static native void ndkInit();

    /**
     * ポインター
     */
    private long mPointer;

    /**
     * ルートのポインター
     */
    private long mRoutePointer;

    /**
     * ルートの変更を行います。
     *
     * @param pointer    ルートのポインター
     * @param mfVersion  ルートを生成に使用したM-Format
     * @param sectionNo  ルート測位のグループ編成梯子(乗車)
     * @param pathNo     グループ編成梯子から参照する経路(乗車順)
     * @param section_no グループ編成梯子から参照する経路(乗車順)から乗換セクション
     */
    public void setRoute(long pointer, String mfVersion,
                         int sectionNo, int pathNo, int section_no) {
        // The pointer is stored only after the native call returns, so an exception from native
        // code leaves the old value in place.
        ndkSetRouteAndPosition(pointer, mfVersion, sectionNo, pathNo, section_no);
        mRoutePointer = pointer;
    }

    private native void ndkSetRouteAndPosition(long pointer, String mfVersion,
                                               int sectionNo, int pathNo, int section_no);

    /**
     * コンストラクタ
     */
    public NTNvRouteMatch() {
        ndkCreate();
    }

    private native void ndkCreate();

    /**
     * ルートマッチ処理結果オブジェクトを生成します。
     *
     * @param location GPS測位座標
     * @return ルートマッチ処理の結果
     */
    @Nullable
    public NTRouteMatchResult createRouteMatchResult(@NonNull final NTPositioningResult location) {
        // With no route stored, native matching is skipped and null is returned.
        if (mRoutePointer == 0) {
            return null;
        }
        // The version string is null when the result has no M-Format version. The native
        // isOffRoute flag is true for every cache state other than NONE.
        return ndkCreateRouteMatchResult(location,
                (location.getMFVersion() != null) ? location.getMFVersion().getVersionStr() : null,
                location.getCacheState() != CacheState.NONE);
    }

    private native NTRouteMatchResult ndkCreateRouteMatchResult(NTPositioningResult location,
                                                                String mfVersion, boolean isOffRoute);

    /**
     * ルートの変更を行います。
     *
     * @param pointer   ルートのポインター
     * @param mfVersion ルートを生成に使用したM-Format
     */
    public void setRoute(long pointer, String mfVersion) {
        // This overload takes only pointer and version; the section and path overload above uses
        // ndkSetRouteAndPosition instead.
        ndkSetRoute(pointer, mfVersion);
        mRoutePointer = pointer;
    }

    private native void ndkSetRoute(long pointer, String mfVersion);

    /**
     * ルートを消去します。
     */
    public void deleteRoute() {
        ndkDeleteRoute();
        // Zeroed after the native delete, so createRouteMatchResult returns null until a new
        // setRoute.
        mRoutePointer = 0;
    }

    private native void ndkDeleteRoute();

    /**
     * 処理を終了します。
     */
    public void destroy() {
        ndkDestroy();
    }

    private native void ndkDestroy();

    /**
     * ルートマッチング処理に使用するViaSpotからの離脱判断に使用するViaSpotからの離脱距離を取得します。
     *
     * @return 離れたものとするViaSpotから離れた距離(メートル)
     */
    public int getCheckAwayFromViaSpotDistance() {
        return ndkGetCheckAwayFromViaSpotDistance();
    }

    private native int ndkGetCheckAwayFromViaSpotDistance();

    /**
     * ルートマッチング処理に使用する路線ルートから経由地までの距離が、下車した場合に近づく閾値を取得します。
     *
     * @return 近づいたものとする路線ルートから経由地までの距離(メートル)
     */
    public int getMaxDistancePassedNearbyViaSpot() {
        return ndkGetMaxDistancePassedNearbyViaSpot();
    }

    private native int ndkGetMaxDistancePassedNearbyViaSpot();

    /**
     * 現在ルートをセットしているかどうかを取得します。
     *
     * @return true:ルートをセットしている
     */
    public boolean hasRoute() {
        return mRoutePointer != 0;
    }

    /**
     * ルートマッチング処理に使用するViaSpot通過チェックが有効かどうかを取得します。
     *
     * @return true:ルートマッチング処理にViaSpot通過チェックを適用する.
     */
    public boolean isEnabledCheckPassViaSpot() {
        return ndkIsEnabledCheckPassViaSpot();
    }

    private native boolean ndkIsEnabledCheckPassViaSpot();

    /**
     * 経由地のチェック情報を初期化します。
     */
    public void resetCheckPassViaSpot() {
        ndkResetCheckPassViaSpot();
    }

    private native void ndkResetCheckPassViaSpot();

    /**
     * ルートマッチング処理に使用するViaSpotからの離脱判断に使用するViaSpotからの離脱距離を設定します。
     *
     * @param distance 離れたものとするViaSpotから離れた距離(メートル)
     */
    public void setCheckAwayFromViaSpotDistance(@IntRange(from = 0) final int distance) {
        // @IntRange is a lint check only; a negative distance still reaches native code unchanged
        // at run time.
        ndkSetCheckAwayFromViaSpotDistance(distance);
    }

    private native void ndkSetCheckAwayFromViaSpotDistance(int distance);

    /**
     * ルートマッチング処理に使用する路線ルートから経由地までの距離が、下車した場合に近づく閾値を設定します。
     *
     * @param distance 近づいたものとする路線ルートから経由地までの距離(メートル)
     */
    public void setMaxDistancePassedNearbyViaSpot(@IntRange(from = 0) final int distance) {
        // The same lint-only lower bound of 0 applies; nothing at run time stops negative values.
        ndkSetMaxDistancePassedNearbyViaSpot(distance);
    }

    private native void ndkSetMaxDistancePassedNearbyViaSpot(int distance);

    /**
     * ルートマッチング処理にViaSpot通過チェックを適用するかどうかを設定します。
     *
     * @param isEnabled true:ルートマッチング処理にViaSpot通過チェックを適用する.
     */
    public void setIsEnabledCheckPassViaSpot(boolean isEnabled) {
        ndkSetEnabledCheckPassViaSpot(isEnabled);
    }

    private native void ndkSetEnabledCheckPassViaSpot(boolean isEnabled);

}
