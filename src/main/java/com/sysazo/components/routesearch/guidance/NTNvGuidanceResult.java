/*
 * Wraps a native guidance result, which is reached through the long handle, and guards it with a
 * reference count so that the native object is destroyed only after the last holder lets go. parse
 * and parseProtobuf pass byte data to the native parser and wrap the returned handle in a new
 * object whose count starts at 1. Each public accessor brackets its native call with acquire and
 * release. When acquire fails, the accessor returns a fallback value (-1, null, false, or an empty
 * array or list) without touching the handle. finalize gives back the reference taken at
 * construction, and the release that brings the count to 0 destroys the native object and zeroes
 * handle.
 */
package com.sysazo.components.routesearch.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NTNvGuidanceResult {

    static {
        // The libraries load in the class's static initializer, so they are in place before any
        // native method of this class is called; nativeInit runs last, after all seven have
        // loaded.
        System.loadLibrary("sqlite3");
        System.loadLibrary("TIAccess");
        System.loadLibrary("GuidanceEngine");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("GuidanceManager");
        System.loadLibrary("RS6");
        nativeInit();
    }

    private static native void nativeInit();

    /**
     * Native object address passed to every ndk call. It is public and mutable, and release sets
     * it to 0 once the native object is destroyed, so it should only be read between a successful
     * acquire and the matching release.
     */
    public long handle;
    /**
     * Starts at 1 for the reference this object owns itself, which finalize gives back. Positive
     * values mean the handle is live; Integer.MIN_VALUE marks a destroyed handle, making acquire
     * fail and release do nothing.
     */
    public final AtomicInteger refCount = new AtomicInteger(1);

    public NTNvGuidanceResult(long handle) {
        this.handle = handle;
    }

    /**
     * handle is passed to the native parser as the parent handle, and the long it returns is
     * wrapped as is in a new object with a count of 1. data must not be null, because its length
     * is read here.
     */
    public static NTNvGuidanceResult parseProtobuf(byte[] data, long handle) {
        long nvGuidanceResult = NTNvGuidanceResult.ndkNvGuidanceResultParseProtobuf(
                data,
                data.length,
                handle
        );
        return new NTNvGuidanceResult(nvGuidanceResult);
    }

    private static native long ndkNvGuidanceResultParseProtobuf(byte[] data, int length, long parentHandle);

    /**
     * guideDepartAreaData is optional: when it is null, the native parser gets null and a length
     * of 0, otherwise the array and its length. data must not be null, because its length is read
     * in both branches.
     */
    public static NTNvGuidanceResult parse(byte[] data, byte[] guideDepartAreaData, long handle) {
        final long nvGuidanceResult;
        if (guideDepartAreaData == null) {
            nvGuidanceResult = NTNvGuidanceResult.ndkNvGuidanceResultParse(
                    data,
                    data.length,
                    null,
                    0,
                    handle
            );
        } else {
            nvGuidanceResult = NTNvGuidanceResult.ndkNvGuidanceResultParse(
                    data,
                    data.length,
                    guideDepartAreaData,
                    guideDepartAreaData.length,
                    handle
            );
        }
        return new NTNvGuidanceResult(nvGuidanceResult);
    }

    private static native long ndkNvGuidanceResultParse(byte[] data, int length, byte[] guideDepartAreaData, int areaLength, long parentHandle);

    private static native long ndkNvGuidanceResultParseLogFile(long handle, String logFilePath);

    /**
     * 出発エリアをガイドさせるようにする.
     *
     * @param index             地点のインデックス
     * @param departAreaName    エリアの名称(UTF-8で渡す)
     * @param turnDirection     指定方向
     */
    public final void setDepStGateway(String departAreaName, int index, NTNavigationExtensionGuidance.NTTurnDirection turnDirection) {
        if (!acquire()) {
            return;
        }
        // The native call takes index before the encoded name, the reverse of this method's
        // parameter order. An UnsupportedEncodingException from getBytes, a NullPointerException
        // from a null departAreaName and any exception from the native call are all swallowed.
        // release sits outside the try, so the reference is returned in every case.
        try {
            ndkNvGuidanceResultSetDepStGateway(
                    handle,
                    index,
                    departAreaName.getBytes("UTF-8"),
                    turnDirection
            );
        } catch (Exception e) {
            // NOP
        }
        release();
    }

    private native boolean ndkNvGuidanceResultSetDepStGateway(long handle, int Index, byte[] area, NTNavigationExtensionGuidance.NTTurnDirection direction);

    /**
     * 出発エリアのガイドに音声ガイドを付加させる.
     */
    public final void enableDepStGatewayTts() {
        if (!acquire()) {
            return;
        }
        // The boolean from the native setter is discarded, so the caller gets no success signal;
        // the same holds for setDepStGateway and serialize.
        ndkNvGuidanceResultSetDepStGatewayHasTTS(handle, true);
        release();
    }

    private native boolean ndkNvGuidanceResultSetDepStGatewayHasTTS(long handle, boolean newValue);

    /**
     * 既に作成したガイド結果情報を更新する.
     *
     * @param guidanceResult 更新に使うガイド結果情報
     * @return 成功:true　失敗:false
     */
    public final synchronized boolean updateGuidanceData(NTNvGuidanceResult guidanceResult) {
        // Both results must be acquired before the native update reads their handles. If
        // guidanceResult cannot be acquired, this object's reference is released first so none is
        // leaked, and false is returned. The method synchronizes on this object only, not on
        // guidanceResult.
        boolean isSuccess;
        if (!acquire()) {
            return false;
        }
        if (!guidanceResult.acquire()) {
            release();
            return false;
        }
        isSuccess = ndkNvGuidanceResultUpdateGuidanceData(handle, guidanceResult.handle);
        // References are released in the reverse order from which they were acquired.
        guidanceResult.release();
        release();
        return isSuccess;
    }

    private native boolean ndkNvGuidanceResultUpdateGuidanceData(long handle, long updateResultHandle);

    /**
     * 指定したガイドポイントの詳細情報を取得する.
     *
     * @param index ルート上のガイドポイントの順序インデックス
     * @return ガイドポイントの詳細情報
     * @see NTGpInfo
     */
    public final NTGpInfo getGpInfo(int index) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo gpInfo = ndkNvGuidanceResultGetGpInfo(handle, index);
        release();
        return gpInfo;
    }

    private native NTGpInfo ndkNvGuidanceResultGetGpInfo(long handle, int index);

    public final NTGpInfo.NTIntermittentTrafficInfo getIntermittentTrafficInfo(int index) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo.NTIntermittentTrafficInfo info = ndkNvGuidanceResultGetIntermittentTrafficInfo(handle, index);
        release();
        return info;
    }

    private native NTGpInfo.NTIntermittentTrafficInfo ndkNvGuidanceResultGetIntermittentTrafficInfo(long handle, int index);

    @NonNull
    public final List<NTGpInfo.MaxSpeedInfo> getMaxSpeedInfoList(int index) {
        if (!acquire()) {
            return Collections.emptyList();
        }

        List<NTGpInfo.MaxSpeedInfo> infoList = ndkNvGuidanceResultGetMaxSpeedInfo(handle, index);
        release();
        // A null list from the native call becomes an empty list, so the @NonNull contract holds
        // even for a released handle; the list from Collections.emptyList cannot be modified.
        return infoList != null ? infoList : Collections.<NTGpInfo.MaxSpeedInfo>emptyList();
    }

    @Nullable
    private native ArrayList<NTGpInfo.MaxSpeedInfo> ndkNvGuidanceResultGetMaxSpeedInfo(long handle, int index);

    @Nullable
    public final NTGpInfo.NTSAPAInfo getSapaInfo(int index) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo.NTSAPAInfo sapaInfo = ndkNvGuidanceResultGetSAPAInfo(handle, index);
        release();
        return sapaInfo;
    }

    private native NTGpInfo.NTSAPAInfo ndkNvGuidanceResultGetSAPAInfo(long handle, int index);

    public final NTGpInfo.NTTrafficInfo getTrafficInfo(int index) {
        if (!acquire()) {
            return null;
        }
        NTGpInfo.NTTrafficInfo trafficInfo = ndkNvGuidanceResultGetTrafficInfo(handle, index);
        release();
        return trafficInfo;
    }

    private native NTGpInfo.NTTrafficInfo ndkNvGuidanceResultGetTrafficInfo(long handle, int index);

    @Nullable
    public final NTTrafficRegulationInfo getTrafficRegulationInfo(int index) {
        if (!acquire()) {
            return null;
        }
        NTTrafficRegulationInfo trafficRegulationInfo = ndkNvGuidanceResultGetTrafficRegulationInfo(handle, index);
        release();
        return trafficRegulationInfo;
    }

    @Nullable
    private native NTTrafficRegulationInfo ndkNvGuidanceResultGetTrafficRegulationInfo(long handle, int index);

    /**
     * オブジェクトの破棄時に参照を一つ解放する.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            // super.finalize runs inside try so that the release in finally still runs if it
            // throws; this release gives back the count of 1 set at construction.
            super.finalize();
        } finally {
            release();
        }
    }

    /**
     * ルート検索エンジンバージョンを取得する.
     *
     * @return ルート検索エンジンバージョン
     */
    @Nullable
    public final String getEngineVersion() {
        String engineVersion = null;
        // null is returned both for a released handle and when the native call itself gives null.
        if (acquire()) {
            engineVersion = ndkNvGuidanceResultGetEngineVersion(handle);
            release();
        }
        return engineVersion;
    }

    private native String ndkNvGuidanceResultGetEngineVersion(long handle);

    /**
     * Returns an empty array for a released handle, otherwise the array from the native call,
     * which receives 10 as its max argument; getGuideImageIds, getRoadSignboardIds and getVoiceIds
     * follow the same pattern.
     */
    public final int[] getEtcSignImageIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] etcSignList = ndkNvGuidanceResultGetEtcSignImageIDs(
                handle,
                gpIndex,
                10
        );
        release();
        return etcSignList;
    }

    /**
     * ETCレーン看板画像IDリストを取得する.
     */
    private native int[] ndkNvGuidanceResultGetEtcSignImageIDs(long handle, int index, int max);

    /**
     * 指定した位置から位置までの距離を取得する.
     *
     * @param fromIndex 位置Aを指定(必須)
     * @param toIndex   位置Bを指定(必須)
     * @return 距離
     */
    public final int getGpDistance(int fromIndex, int toIndex) {
        // As with getGpTravelTime, getGpCount, the next-index getters and the toll ID getters, -1
        // is returned for a released handle and the native value is passed through unchanged
        // otherwise.
        if (!acquire()) {
            return -1;
        }
        int distance = ndkNvGuidanceResultGetGpDistance(handle, fromIndex, toIndex);
        release();
        return distance;
    }

    private native int ndkNvGuidanceResultGetGpDistance(long handle, int fromIndex, int toIndex);

    /**
     * 指定した地点から地点までの旅行時間を取得する.
     *
     * @param fromIndex 位置Aを指定(必須)
     * @param toIndex   位置Bを指定(必須)
     * @return 旅行時間
     */
    public final int getGpTravelTime(int fromIndex, int toIndex) {
        if (!acquire()) {
            return -1;
        }
        int travelTime = ndkNvGuidanceResultGetGpTravelTime(handle, fromIndex, toIndex);
        release();
        return travelTime;
    }

    private native int ndkNvGuidanceResultGetGpTravelTime(long handle, int fromIndex, int toIndex);

    public final int[] getGuideImageIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ids = ndkNvGuidanceResultGetGuideImageIDs(
                handle,
                gpIndex,
                10
        );
        release();
        return ids;
    }

    /**
     * ガイド画像IDリストを取得する.
     */
    private native int[] ndkNvGuidanceResultGetGuideImageIDs(long handle, int index, int max);

    /**
     * ランドマークリストを取得する.
     *
     * @param index ガイドポイントのインデックス
     * @return ランドマークの詳細情報
     * @see NTGpInfo.NTLandmarkInfo
     */
    public final ArrayList getLandmarkList(int index) {
        // A raw ArrayList of LandmarkItem wrappers, returned empty when getGpInfo gives null,
        // including for a released handle.
        ArrayList landmarkList = new ArrayList();

        // getGpInfo takes and returns its own reference, so this method does not acquire. The
        // landmarks are read from the Java NTGpInfo after that reference is released.
        NTGpInfo gpInfo = getGpInfo(index);
        if (gpInfo == null) {
            return landmarkList;
        }

        for (NTGpInfo.NTLandmarkInfo info : gpInfo.getLandmarkInfo()) {
            if (info != null) {
                landmarkList.add(new LandmarkItem(info));
            }
        }
        return landmarkList;
    }

    private native NTGuideLanguage ndkNvGuidanceResultGetGuideLanguage(long handle);

    public final int getGpCount() {
        if (!acquire()) {
            return -1;
        }
        int index = ndkNvGuidanceResultGetGpCount(handle);
        release();
        return index;
    }

    private native int ndkNvGuidanceResultGetGpCount(long handle);

    private native int ndkNvGuidanceResultGetGpType(long handle, int index);

    private native int ndkNvGuidanceResultGetGuideFloorCount(long handle);

    private native int ndkNvGuidanceResultGetFirstGpIndexOfFloor(long handle, int floor);

    private native int ndkNvGuidanceResultGetEndGpIndexOfFloor(long handle, int floor);

    private native int ndkNvGuidanceResultGetFirstGpIndex(long handle);

    private native int ndkNvGuidanceResultGetFirstShowGpIndex(long handle);

    private native int ndkNvGuidanceResultGetFirstTargetGpIndex(long handle);

    private native int ndkNvGuidanceResultGetFirstFloodGpIndex(long handle);

    private native int ndkNvGuidanceResultGetFirstMomentaryStopGpIndex(long handle);

    private native int ndkNvGuidanceResultGetPrevGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetPrevShowGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetPrevTargetGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetPrevFloodGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetPrevMomentaryStopGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetPrevTypeGpIndex(long handle, int index, int type);

    private native int ndkNvGuidanceResultGetPrevTypesGpIndex(long handle, int index, int[] types);

    private native int ndkNvGuidanceResultGetNextTargetGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetNextFloodGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetNextMomentaryStopGpIndex(long handle, int index);

    private native int ndkNvGuidanceResultGetNextTypeGpIndex(long handle, int index, int type);

    private native int ndkNvGuidanceResultGetNextTypesGpIndex(long handle, int index, int[] types);

    /**
     * NextGpのインデックスを取得する.
     *
     * @param index ベースとなるガイドポイントのインデックス
     * @return NextGpのインデックス
     */
    public final int getNextGpIndex(int index) {
        if (!acquire()) {
            return -1;
        }
        int nextIndex = ndkNvGuidanceResultGetNextGpIndex(handle, index);
        release();
        return nextIndex;
    }

    /**
     * NextGpのインデックスを取得する.
     */
    private native int ndkNvGuidanceResultGetNextGpIndex(long handle, int index);

    /**
     * NextShowGpのインデックスを取得する.
     *
     * @param index ベースとなるGpのインデックス
     * @return NextShowGpのインデックス
     */
    public final int getNextShowGpIndex(int index) {
        if (!acquire()) {
            return -1;
        }
        int nextIndex = ndkNvGuidanceResultGetNextShowGpIndex(handle, index);
        release();
        return nextIndex;
    }

    /**
     * NextShowGpのインデックスを取得する.
     */
    private native int ndkNvGuidanceResultGetNextShowGpIndex(long handle, int index);

    /**
     * NextViaGpのインデックスを取得する.
     *
     * @param index ベースとなるGpのインデックス
     * @return NextViaGpのインデックス
     */
    public final int getNextViaGpIndex(int index) {
        if (!acquire()) {
            return -1;
        }
        int nextIndex = ndkNvGuidanceResultGetNextViaGpIndex(handle, index);
        release();
        return nextIndex;
    }

    /**
     * NextViaGpのインデックスを取得する.
     */
    private native int ndkNvGuidanceResultGetNextViaGpIndex(long handle, int index);

    public final int[] getRoadSignboardIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ids = ndkNvGuidanceResultGetRoadSignboardIDs(
                handle,
                gpIndex,
                10
        );
        release();
        return ids;
    }

    /**
     * 道路案内看板画像IDリストを取得する.
     */
    private native int[] ndkNvGuidanceResultGetRoadSignboardIDs(long handle, int index, int max);

    /**
     * トールゲートIDを取得する.
     *
     * @param gpIndex ガイドポイントのインデックス
     * @return トールゲートID
     */
    public final int getTollGateId(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        final int tollGateId = ndkNvGuidanceResultGetTollGateID(handle, gpIndex);
        release();
        return tollGateId;
    }

    private native int ndkNvGuidanceResultGetTollGateID(long handle, int gpIndex);

    /**
     * 有料路線IDを取得する.
     *
     * @param gpIndex ガイドポイントのインデックス
     * @return 路線ID
     */
    public final int getTollRoadId(int gpIndex) {
        if (!acquire()) {
            return -1;
        }
        final int tollRoadId = ndkNvGuidanceResultGetTollRoadID(handle, gpIndex);
        release();
        return tollRoadId;
    }

    private native int ndkNvGuidanceResultGetTollRoadID(long handle, int gpIndex);

    public final int[] getVoiceIds(int gpIndex) {
        if (!acquire()) {
            return new int[0];
        }
        int[] ids = ndkNvGuidanceResultGetVoiceIDs(
                handle,
                gpIndex,
                10
        );
        release();
        return ids;
    }

    /**
     * ガイドポイントに割り当てられている音声IDリストを取得する.
     */
    private native int[] ndkNvGuidanceResultGetVoiceIDs(long handle, int index, int max);

    /**
     * 観光案内であればtrueを返す.
     */
    public final boolean isScenicGuide() {
        if (!acquire()) {
            return false;
        }
        // false comes back both for a released handle and for a result that is not a scenic guide.
        final boolean scenicGuide = ndkNvGuidanceResultIsScenicGuide(handle);
        release();
        return scenicGuide;
    }

    private native boolean ndkNvGuidanceResultIsScenicGuide(long handle);

    /**
     * handleの有効性を保持しているかを取得する.
     * 有効状態中はリソース参照数を一つ保持しているため、有効状態中は破棄させないようにする.
     *
     * @return 有効状態であるならtrue.
     */
    public final boolean acquire() {
        // getAndIncrement reads and bumps the count in one atomic step. A prior value of 0 or
        // below means the handle is already destroyed, so the count is pinned back to MIN_VALUE
        // and false is returned. Example: a count of 1 becomes 2 and acquire returns true. After
        // destruction the count is MIN_VALUE; the increment makes it MIN_VALUE+1, and the set
        // restores MIN_VALUE.
        if (refCount.getAndIncrement() <= 0) {
            refCount.set(Integer.MIN_VALUE);
            return false;
        }
        return true;
    }

    /**
     * リソース参照数を一つ減らし、0になったらhandleのリソースを破棄する.
     * 破棄後はhandleにアクセスしてはならない.
     */
    public final void release() {
        // Returning on MIN_VALUE stops extra release calls from decrementing further or destroying
        // twice, such as a finalize that follows an earlier final release.
        if (refCount.get() == Integer.MIN_VALUE) {
            return;
        }
        // Only the release that takes the count from 1 to 0 destroys the object. The count is
        // pinned to MIN_VALUE before the native destroy, so acquire fails from then on, and handle
        // is zeroed afterwards. Example: construct (1), acquire (2), release (1), finalize (0),
        // then destroy.
        if (refCount.decrementAndGet() == 0) {
            refCount.set(Integer.MIN_VALUE);
            ndkNvGuidanceResultDestroy(handle);
            handle = 0L;
        }
    }

    private native boolean ndkNvGuidanceResultDestroy(long handle);

    /**
     * ガイド結果を指定したパスにシリアライズする.
     *
     * @param path 出力先のパス
     */
    public final void serialize(String path) {
        if (!acquire()) {
            return;
        }
        ndkNvGuidanceResultSerialize(handle, path);
        release();
    }

    private native boolean ndkNvGuidanceResultSerialize(long handle, String path);

    private native byte[] ndkNvGuidanceResultSerializeGuidanceData(long handle);

    private native byte[] ndkNvGuidanceResultSerializeGuidancePointData(long handle);

    private native byte[] ndkNvGuidanceResultSerializeGuidanceStringData(long handle);

}
