/*
 * Java front end to a native dead-reckoning engine. The class loads its native libraries once,
 * creates a native instance in the constructor and forwards every call to a matching native
 * method. destroy ends the processing. createDeadReckoningResult is the main step: it turns a GPS
 * fix, optional navigation feedback and sensor data into a result object. The remaining methods
 * switch 3D matching and initial-direction estimation on or off, and set or read the transport
 * mode, the learning-data path and whether on-device sensors are used.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 推定航法処理を行うクラス
 */
class NTNvDeadReckoning {

    private static final String TAG = NTNvDeadReckoning.class.getSimpleName();

    static {
        // The libraries are loaded before ndkInit runs, because calling a native method whose
        // library is not yet loaded throws UnsatisfiedLinkError.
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
     */
    public NTNvDeadReckoning() {
        ndkCreate();
    }

    private native void ndkCreate();

    /**
     * 現在の状態から推定航法結果オブジェクトを生成
     *
     * @param location         GPS測位座標
     * @param feedbackDataList ナビからのフィードバックデータ
     * @param sensorData       センサデータ
     * @return 推定航法処理の結果
     */
    @Nullable
    public NTDeadReckoningResult createDeadReckoningResult(@NonNull final NTLocationData location,
                                                           final List<NTFeedbackData> feedbackDataList,
                                                           @NonNull final NTSensorData sensorData) {
        // The analyzed sensor data is pulled out of sensorData here and passed as its own
        // argument, next to the full sensor object.
        return ndkCreateDeadReckoningResult(location, feedbackDataList, sensorData, sensorData.getAnalyzedSensorData());
    }

    private native NTDeadReckoningResult ndkCreateDeadReckoningResult(NTLocationData location, List<NTFeedbackData> feedbackDataList, NTSensorData sensorData, NTAnalyzedSensorData analyzedSensorData);

    /**
     * 処理を終了します。
     */
    public void destroy() {
        ndkDestroy();
    }

    private native void ndkDestroy();

    /**
     * 3Dマッチングを無効にします。
     *
     * @see #enable3DMatching()
     */
    public void disable3DMatching() {
        ndkDisable3DMatching();
    }

    private native void ndkDisable3DMatching();

    /**
     * 初期進行方向を推定する処理を無効にします。
     * <p>
     * 再度初期進行方向を推定できるようにするには {@link #enableInitialDirection()} を呼んで処理を有効化します。
     * </p>
     *
     * @see #enableInitialDirection()
     */
    public void disableInitialDirection() {
        ndkDisableInitialDirection();
    }

    private native void ndkDisableInitialDirection();

    /**
     * 3Dマッチングを有効にします。
     *
     * @see #disable3DMatching()
     */
    public void enable3DMatching() {
        ndkEnable3DMatching();
    }

    private native void ndkEnable3DMatching();

    /**
     * 初期進行方向を推定する処理を有効にします。
     *
     * @see #disableInitialDirection()
     */
    public void enableInitialDirection() {
        ndkEnableInitialDirection();
    }

    private native void ndkEnableInitialDirection();

    /**
     * 交通手段を取得します。
     *
     * @return {@link TransportMode}
     */
    public TransportMode getTransportType() {
        final int transportType = ndkGetTransportType();
        // The native int is matched against each TransportMode code in turn. Any unknown value
        // yields UNKNOWN instead of null.
        for (TransportMode mode : TransportMode.values()) {
            if (mode.code == transportType) {
                return mode;
            }
        }
        return TransportMode.UNKNOWN;
    }

    private native int ndkGetTransportType();

    /**
     * 学習データファイルのパスをセットします。
     *
     * @param filePath 学習データファイルのパス
     */
    public void setLearnPath(String filePath) {
        ndkSetLearnPath(filePath);
    }

    private native void ndkSetLearnPath(String filePath);

    /**
     * 交通手段をセットします。
     *
     * @param type 交通手段
     * @see TransportMode
     */
    public void setTransportType(TransportMode type) {
        // Only the enum's int code crosses to native; a null type throws NullPointerException
        // before the native call.
        ndkSetTransportType(type.code);
    }

    private native void ndkSetTransportType(int transportType);

    /**
     * 機器内のセンサを推定航法処理に使用するかをセットします。
     *
     * @param use 機器内のセンサを使用する場合にTRUE
     */
    public void setUseAutonomousSensor(boolean use) {
        ndkSetUseAutonomousSensor(use);
    }

    private native void ndkSetUseAutonomousSensor(boolean use);

}
