/*
 * Wraps a native positioning library: the static initializer loads three native libraries, and
 * each public method forwards to a private native call, mostly returning its boolean result. The
 * methods cover setup (map data loader, log paths, dead-reckoning and map-matching initialization,
 * transport mode), per-fix input through setGpsData, status and mesh-ID queries, and terminate.
 * setGpsData fills an NTPositioningData while holding the route-match facade lock, then hands the
 * result to the listener given to the constructor.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;

import location.LocationRecord;
import app.util.device.Logger2;
import mapdata.MfVersion;
import app.location2.LocationObserver;
import app.location2.TransportMode;
import app.location3.LocationRequest2;

/**
 * 測位を行うクラス.
 */
public class NTNvPositioning {
    /**
     * Passed as the state bit flag when initializing dead reckoning, so initPositioningDR2 always
     * sends 0.
     */
    private static final int TRAIL_TYPE_HMM_PARAM_DR = 0;

    static {
        // The libraries load once, when the class is first initialized and before any native
        // method can run. If one cannot be found, an UnsatisfiedLinkError stops class
        // initialization.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning");
    }

    /**
     * Receives each positioning update. It may be null, which setGpsData checks; when it is set,
     * it must also be a PositioningHolder, because setGpsData casts it.
     */
    public final LocationObserver listener;

    private native void ndkPosSet3DMatchingEnabled(boolean enabled);

    private native void ndkPosSetEstimateVelocityEnabled(boolean enabled);

    private native boolean ndkPositioningTerminate();

    private native boolean ndkPositioningInit(long MFAddress, String AccCoeffPath, double dInitLat, double dInitLon, int sInitStateBitFlag);

    private native boolean ndkPositioningInitMM(long MFAddress, String path);

    private native boolean ndkPositioningSetMFLoader(long MFAddress, String dbStorePath);

    private native boolean ndkPositioningSetLogPath(String strFilePath);

    private native boolean ndkPositioningSetRouteLogPath(String dirPath, String filePath);

    private native boolean ndkPositioningInitDR(double dInitLat, double dInitLon, int sInitStateBitFlag, String accCoefPath);

    private native void ndkPositioningInitDeviceUpScreen();

    /**
     * The native call fills outData with the corrected result and may write a version string into
     * bMfVersion. Each name array is passed together with its count.
     */
    private native boolean ndkPositioningSetGPSData(String strTime,
                                                    NTPositioningData outData, byte[] bMfVersion,
                                                    String[] arrMaps, int size1,
                                                    String[] arrRoutes, int size2,
                                                    String[] arrCoverage, int size3);

    private native boolean ndkPositioningSetGPSDataNMEA(String strGPSDataNMEA);

    private native int ndkPositioningGetOperationState();

    private native boolean ndkPositioningPosIsFixed();

    private native boolean ndkPositioningUpdateMFVersion(long MFAddress, String outMfVersion);

    private native String ndkPositioningStartMakeEventFile();

    /**
     * 移動手段を車に設定する
     */
    private native boolean ndkPositioningSetTransCar();

    /**
     * 移動手段をバイクに設定する.<br>
     */
    private native boolean ndkPositioningSetTransBike();

    /**
     * 移動手段を歩行者に設定する.
     */
    private native boolean ndkPositioningSetTransWalk();

    /**
     * 移動手段を自転車に設定する.
     */
    private native boolean ndkPositioningSetTransBicycle();

    /**
     * トレイルデータファイルの場所を指定する.
     */
    private native void ndkPositioningsetActiveLogSave(String folderPath_, String prefixName_, String suffix_);

    private native boolean ndkPositioningsetDeletePositioninglog(String versionStr);

    private native int ndkPositioningChangeRoadType(int link);
    private native int ndkPositioningEnableElevatedExpresswayJudge();

    /**
     * Receives the requested count together with both array lengths, so the native side gets the
     * array bounds as well as the count.
     */
    private native boolean ndkPositioningGetMeshIds(NTGeoLocation[] locations, long[] meshList, int size, int size1, int size2);

    private native boolean ndkPositioningGetRequiredMeshIds(NTGeoLocation center_location, long[] meshList, int size);

    ////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Public API
//
////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * コンストラクタ.
     *
     * @param listener ナビゲーションからのコールバック実装.
     */
    public NTNvPositioning(LocationObserver listener) {
        new NTGeoLocation();
        new LocationRecord();
        // Stored without a null check; with null, setGpsData still runs but delivers no update.
        this.listener = listener;
    }

    /**
     * 測位ライブラリ内のデータを参照するために必要なものをセットする.
     *
     * @return セットに失敗した場合は false.
     */
    public final boolean setMFLoader(long address, String path) {
        // Logs the address and path before the native call, whatever its outcome.
        Logger2.debug(getClass().getSimpleName(), "setMFLoaderAddress(" + address + ", " + path + ")");
        return ndkPositioningSetMFLoader(address, path);
    }

    /**
     * 測位ライブラリにログを出力するパスを指定する.
     *
     * @param filePath ログを保存するファイルパス.
     * @return セットに失敗した場合は false.
     */
    public final boolean setLogPath(String filePath) {
        return ndkPositioningSetLogPath(filePath);
    }

    /**
     * 経路ログの出力パスを指定する.
     *
     * @param dirPath  ログを保存するディレクトリパス.
     * @param filePath ログを保存するファイルパス.
     * @return セットに失敗した場合は false.
     */
    public final boolean setRouteLogPath(String dirPath, String filePath) {
        return ndkPositioningSetRouteLogPath(dirPath, filePath);
    }

    /**
     * トレイルファイルの場所を指定する.<br>
     *
     * @param folderPath_ ディレクトリパス
     * @param prefixName_ 接頭語
     * @param suffix_     接尾語
     */
    public final void setActiveLogSave(String folderPath_, String prefixName_, String suffix_) {
        ndkPositioningsetActiveLogSave(folderPath_, prefixName_, suffix_);
    }

    /**
     * 3Dマッチングの有効/無効を設定する.
     *
     * @param enabled 有効にする場合は true
     */
    public final void set3DMatchingEnabled(boolean enabled) {
        ndkPosSet3DMatchingEnabled(enabled);
    }

    /**
     * 速度推定の有効/無効を設定する.
     *
     * @param enabled 有効にする場合は true
     */
    public final void setEstimateVelocityEnabled(boolean enabled) {
        ndkPosSetEstimateVelocityEnabled(enabled);
    }

    /**
     * DR測位の初期化を行う.<br>
     * 位置が null の場合は既定の座標で初期化する.
     *
     * @param AccCoeffPath DRパラメータのパス
     * @param location_    初期測位位置.
     * @return 初期化に失敗した場合は false.
     */
    public final boolean initPositioningDR2(String AccCoeffPath, NTGeoLocation location_){
        double dInitLat, dInitLon;
        // A null location falls back to a fixed default coordinate pair instead of failing.
        if(location_ != null) {
            dInitLat = location_.getLatitude();
            dInitLon = location_.getLongitude();
        }
        else{
            dInitLat = 35.67766759;
            dInitLon = 139.76807247;
        }
        // Logs under the PosMgr tag with the text initPositioningDR(), which is the string to
        // search for in logs.
        Logger2.debug("PosMgr", "initPositioningDR()");
        // The state flag is TRAIL_TYPE_HMM_PARAM_DR (0), and the parameter path goes last, after
        // the coordinates.
        return ndkPositioningInitDR(dInitLat, dInitLon, TRAIL_TYPE_HMM_PARAM_DR, AccCoeffPath);
    }

    /**
     * マップマッチングの初期化を行う.
     *
     * @param MFAddress マップ情報のアドレス.
     * @param filename  パス.
     * @return 初期化の結果. パスが null の場合は false.
     */
    public final boolean initPositioningMM2(long MFAddress, String filename){
        // A null path returns false without reaching native code; a non-null path is logged and
        // passed through.
        if (filename != null) {
            Logger2.debug("PosMgr", "initPositioningMM(" + MFAddress + ", " + filename + ")");
            return ndkPositioningInitMM(MFAddress, filename);
        }
        return false;
    }

    /**
     * 移動手段を設定する.<br>

     * @param transportMode 各移動手段のenumを直接指定.
     */
    public final boolean setTransMode(TransportMode transportMode){
        // 列挙子の順序: 車, 歩行者, 自転車, バイク
        switch (transportMode.ordinal()) {
            // Relies on TransportMode's declaration order: reordering or inserting constants
            // changes which native setter runs. A null mode throws NullPointerException at
            // ordinal().
            case 0:
                return ndkPositioningSetTransCar();
            case 1:
                return ndkPositioningSetTransWalk();
            case 2:
                return ndkPositioningSetTransBicycle();
            case 3:
                return ndkPositioningSetTransBike();
            // An ordinal above 3 calls no native setter, and the method returns false.
            default:
                break;
        }
        return false;
    }

    /**
     * 測位ライブラリ内で保持されたインスタンスの破棄.
     *
     * @return 正常に終了した場合は true
     */
    public final boolean terminate() {
        return ndkPositioningTerminate();
    }

    /**
     * GPSデータを測位ライブラリに渡し、補正結果をリスナーに通知する.
     *
     * @param time_          入力する測位データ.
     * @param outData        測位ライブラリに渡す文字列. null の場合は何もしない.
     * @param arrInputMap    入力されたマップ名.
     * @param size1          arrInputMapのサイズ.
     * @param arrRemoveMap   削除されたマップ名.
     * @param size2          arrRemoveMapのサイズ.
     * @param arrCollapseMap カバレッジが減ったマップ名.
     * @param size3          arrCollapseMapのサイズ.
     * @return 失敗したらfalse
     */
    public final boolean setGpsData(LocationRequest2 time_,
                                    String outData, String[] arrInputMap, int size1,
                                    String[] arrRemoveMap, int size2,
                                    String[] arrCollapseMap, int size3) {
        // Rejects a null outData before any allocation or locking, returning false.
        if (outData == null) {
            return false;
        }
        // Fixed 26-byte buffer for the native side to write a version string into; a zero first
        // byte means nothing was written.
        byte[] bMfVersion = new byte[26];
        NTPositioningData ming = new NTPositioningData();

        // An input that is already a LocationRecord is used as is; otherwise a new LocationRecord
        // is built from it.
        if(time_ instanceof LocationRecord){
            ming.setOrgGpsData((LocationRecord)time_);
        }
        else{
            LocationRecord record_ = new LocationRecord(time_);
            ming.setOrgGpsData(record_);
        }
        // The facade lock is held only around the native call. The finally releases it on the
        // false return and on an exception, so it is never left held.
        NTNvRs6RouteMatchFacade.lock();
        try {
            if (!ndkPositioningSetGPSData(outData, ming, bMfVersion, arrInputMap, size1, arrRemoveMap, size2, arrCollapseMap, size3)) {
                return false;
            }
        } finally {
            NTNvRs6RouteMatchFacade.unlock();
        }
        // When a version was written, all 26 bytes are decoded with the platform default charset
        // and attached to the result as an MfVersion.
        if(bMfVersion[0]!=0){
            MfVersion newMfVersion = new MfVersion(new String(bMfVersion, 0, 26));
            ming.setMFVersion(newMfVersion);
        }
        // Reads the listener once into a local. A null listener means the update is computed but
        // not delivered, and the method still returns true.
        LocationObserver observer = listener;
        if (observer != null) {
            ((PositioningHolder)observer).onPositioningDataUpdated(ming);
        }
        // True means the native call succeeded, whether or not a listener was notified.
        return true;
    }

    /**
     * マップマッチングエンジンの現在の動作ステータスを取得する.
     *
     * @return ステータス値.
     */
    public final int getOperationState() {
        return ndkPositioningGetOperationState();
    }

    /**
     * 座標に対応するメッシュIDを取得する.
     *
     * @param position_ 要求座標
     * @param meshList  取得されたメッシュID
     * @return 成功した場合は true
     */
    public final boolean getMeshIds(NTGeoLocation[] position_, long[] meshList, int size_) {
        // position_ and meshList must be non-null, since their lengths are read; size_ is
        // forwarded separately from position_.length.
        return ndkPositioningGetMeshIds(position_, meshList, size_, position_.length, meshList.length);
    }

    /**
     * 座標の周辺で必要なメッシュIDを取得する.
     *
     * @param position_ 要求座標
     * @param meshList  取得されたメッシュID
     * @return 成功した場合は true
     */
    public final boolean getRequiredMeshIds(NTGeoLocation position_, long[] meshList){
        // The whole meshList array is the capacity given to native code; a null array throws
        // NullPointerException.
        return ndkPositioningGetRequiredMeshIds(position_, meshList, meshList.length);
    }

}
