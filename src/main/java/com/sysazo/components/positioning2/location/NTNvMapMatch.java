/*
 * Java front end to a native map-matching engine, created from a work path and a mesh database id.
 * createMapMatchResult turns a dead-reckoning result and a condition into an NTMapMatchResult. The
 * class keeps a Java reference to the current route alongside the native copy. setRoute and
 * deleteRoute update both, and getRoute reads the Java side only. Mesh-id queries pass fixed-size
 * arrays for native code to fill, and return null when the native call reports failure.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * 経路データから現在位置や車線、OnLink/OffLinkなどの判断を行うクラス
 */
class NTNvMapMatch {

    private static final String TAG = NTNvMapMatch.class.getSimpleName();

    /**
     * ルート情報
     */
    private NTPositioningRoute mRoute;

    static {
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning2");
        ndkInit();
    }

    private static native void ndkInit();

    /**
     * ポインター
     */
    private long mPointer;

    /**
     * コンストラクタ
     *
     * @param path     WorkPathのパス
     * @param meshDbId メッシュデータベースID
     */
    public NTNvMapMatch(String path, long meshDbId) {
        ndkCreate(path, meshDbId);
    }

    private native void ndkCreate(String path, long meshDbId);

    /**
     * マップマッチングの結果オブジェクトの生成
     *
     * @param coreResult DR処理コアエンジン結果
     * @param condition  マップマッチング状態
     * @return マップマッチング結果
     */
    @Nullable
    public NTMapMatchResult createMapMatchResult(@NonNull NTDeadReckoningResult coreResult, NTMapMatchCondition condition) {
        return ndkCreateMapMatchResult(coreResult, condition);
    }

    private native NTMapMatchResult ndkCreateMapMatchResult(NTDeadReckoningResult coreResult, NTMapMatchCondition condition);

    /**
     * マップマッチングが使用するルートデータを削除します。
     */
    public void deleteRoute() {
        // The Java reference is cleared before the native delete, so getRoute reports 0 from this
        // point on.
        mRoute = null;
        ndkDeleteRoute();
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
     * 座標からDRメッシュIDを取得します。
     *
     * @param location 座標
     * @return DRメッシュID 存在しなければnullを返す
     */
    public long[] getAroundMeshIds(@NonNull NTGeoLocation location) {
        // The caller gets an array of exactly 4 slots; any slot the native call leaves untouched
        // stays 0.
        final long[] meshIds = new long[4];
        // Coordinates are passed as millisecond ints, the same units NTMapMatchResult stores.
        if (ndkGetAroundMeshIds(location.getLatitudeMillSec(), location.getLongitudeMillSec(), meshIds)) {
            return meshIds;
        }
        return null;
    }

    private native boolean ndkGetAroundMeshIds(int latitudeMs, int longitudeMs, long meshIds[]);

    /**
     * MFormat のバージョンを取得します
     *
     * @return バージョン
     */
    public NTMFormatVersion getMFormatVersion() {
        String version = ndkGetMFormatVersion();
        // Both a missing native string and a string that fails isValidVersion give null, so
        // callers see a single "no version" case.
        if (version == null) {
            return null;
        }

        NTMFormatVersion ntMFVersion = new NTMFormatVersion(version);
        return ntMFVersion.isValidVersion() ? ntMFVersion : null;
    }

    private native String ndkGetMFormatVersion();

    /**
     * ルートのメッシュIDを取得します。
     *
     * @return DRメッシュID 存在しなければnullを返す
     */
    public long[] getOnRouteMeshIds() {
        // Room for at most 10 route mesh ids; unused slots remain 0.
        final long[] meshIds = new long[10];
        if (ndkGetOnRouteMeshIds(meshIds)) {
            return meshIds;
        }
        return null;
    }

    private native boolean ndkGetOnRouteMeshIds(long meshIds[]);

    /**
     * 座標からDRメッシュIDを取得します。
     *
     * @param location 座標
     * @return DRメッシュID 存在しなければnullを返す
     */
    public long[] getRequiredMeshIds(@NonNull NTGeoLocation location) {
        final long[] meshIds = new long[4];
        if (ndkGetRequiredMeshIds(location.getLatitudeMillSec(), location.getLongitudeMillSec(), meshIds)) {
            return meshIds;
        }
        return null;
    }

    private native boolean ndkGetRequiredMeshIds(int latitudeMs, int longitudeMs, long[] meshIds);

    /**
     * マップマッチング処理が使用するルートを返します。
     *
     * @return ルート
     */
    public long getRoute() {
        // Returns 0 when no route is set, otherwise the route object's own pointer value.
        return (mRoute == null) ? 0 : mRoute.getRoutePointer();
    }

    /**
     * マップマッチング処理にルートを設定します。
     *
     * @param routePointer ルート
     */
    public void setRoute(NTPositioningRoute routePointer) {
        // The field is assigned before the native call, so getRoute reflects the new route even
        // while ndkSetRoute is running.
        mRoute = routePointer;
        ndkSetRoute(mRoute);
    }

    private native void ndkSetRoute(NTPositioningRoute route);

    /**
     * ルートマッチ処理の結果を設定します。
     *
     * @param routeMatchResult ルートマッチング結果
     */
    public void setRouteMatchResult(NTRouteMatchResult routeMatchResult) {
        ndkSetRouteMatchResult(routeMatchResult);
    }

    private native void ndkSetRouteMatchResult(NTRouteMatchResult routeMatchResult);

}
