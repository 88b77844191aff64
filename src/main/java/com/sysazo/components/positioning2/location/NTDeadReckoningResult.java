/*
 * Holds one dead-reckoning result as immutable fields. The only construction path fills every
 * value with the invalid marker, zero or false, and takes just the analyzed sensor data and the
 * acceleration values from a Builder. Most getters return their field directly. The exceptions:
 * direction and velocity are scaled from stored integers, the correction mode is mapped from its
 * stored int code to an enum, and getLocation returns null unless both coordinates are valid.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 自律航法補正結果。
 */
public class NTDeadReckoningResult {

    // 無効データ
    public static final int INVAlID_DATA = Integer.MAX_VALUE;
    /**
     * Marker for an unset acceleration; defaultBuilder uses it for both the forward and the
     * lateral value.
     */
    public static final float INVAlID_ACCEL = Float.MAX_VALUE;

    // タイムスタンプ
    private final long mTimeStamp;

    // 自律航法座標・方位角(自律航法向け変換処理後)
    private final int mLatitude;
    private final int mLongitude;
    private final int mAltitude;
    private final int mDirection;
    /**
     * Held as a long but assigned and compared using the int marker INVAlID_DATA; getVelocity
     * divides it by 100, while getOrgVelocity returns it raw.
     */
    private final long mVelocity;

    private final NTAnalyzedSensorData mAnalyzedSensorData;

    // 補正モード
    private final int mCorrectionMode;

    // 自律航法補正結果の有無
    private final boolean mIsFixed;

    // 自律航法を強制終了する
    private final boolean mIsForceFixing;

    // 車の停車判定
    private final int mStableContinueTime;

    // 現在の採用度
    private final int mLearnRatio;

    // GPS補正度合
    private final int mCorrectRatio;

    // 気圧
    private final double mPressure;

    // 前後加速度
    private final float mForwardAcceleration;

    // 左右加速度
    private final float mLateralAcceleration;

    private final boolean mIsUseCradle;

    private final boolean mIsCompletedCalibration;

    private final boolean mIsAppliedGpsCorrectRatio;

    // ハードウェア車速をACU補正に使ったか
    private final boolean mEnableHardwareVelocity;

    // 前後加速度
    private final float[] mForwardAccelerations;

    // 自律航法補正結果が CARPLAY判定 によるものか
    private final boolean mIsFixedByCarPlay;

    // 自律航法補正結果が 左右移動判定 によるものか
    private final boolean mIsLateralShiftedFix;

    // 生センサ方位が使用されたか
    private final boolean mIsRawSensorDirection;

    /**
     * Build用Builder。
     */
    public static final class Builder {
        /**
         * Only these four values are read from a Builder; the private constructor fixes every
         * other field.
         */
        public NTAnalyzedSensorData analyzedSensorData;
        public float forwardAcceleration;
        public float lateralAcceleration;
        public float[] forwardAccelerations;
    }

    /**
     * 自律航法補正モード。
     */
    public enum CorrectionMode {
        /**
         * Each code is a single bit, but getCorrectionMode matches the stored int by equality, so
         * a combined value such as 0x03 maps to NONE.
         */
        CONFIDENCE(0x01),  ///< 確信度が高い
        COORDINATE(0x02),  ///< 座標に寄せた補正
        DIRECTION(0x04),  ///< 方位に寄せた補正
        PARTICLE(0x08),  ///< パーティクルフィルタ補正
        FAILURE(0x10),  ///< 自律航法をユーザ位置から開始
        AUTONOMOUS_COORD(0x20),  ///< 座標微修正処理
        AUTONOMOUS_DIR(0x40),  ///< 方位微修正処理
        AUTONOMOUS(0x80),  ///< 自律航法の補正処理
        NONE(0x100),  ///< 不明
        FORCE_FIX(0x200);  ///< 強制補正

        public final int value;

        CorrectionMode(int value) {
            this.value = value;
        }
    }

    // region Constructor
    /**
     * 初期値を指定して初期化。
     */
    public NTDeadReckoningResult() {
        // Uses defaultBuilder: new NTAnalyzedSensorData(false), both accelerations set to
        // INVAlID_ACCEL, and an empty acceleration array.
        this(defaultBuilder());
    }

    private static Builder defaultBuilder() {
        Builder builder = new Builder();
        builder.analyzedSensorData = new NTAnalyzedSensorData(false);
        builder.forwardAcceleration = INVAlID_ACCEL;
        builder.lateralAcceleration = INVAlID_ACCEL;
        // An empty array rather than null, so callers of getForwardAccelerations can iterate
        // without a null check.
        builder.forwardAccelerations = new float[0];
        return builder;
    }

    private NTDeadReckoningResult(@NonNull Builder builder) {
        mTimeStamp = INVAlID_DATA;
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mAltitude = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        // The int marker is widened to long, so the comparison in getVelocity still recognizes it.
        mVelocity = INVAlID_DATA;
        // INVAlID_DATA equals no CorrectionMode value, so getCorrectionMode returns NONE for a
        // default result.
        mCorrectionMode = INVAlID_DATA;
        mIsFixed = false;
        mIsForceFixing = false;
        mStableContinueTime = 0;
        mLearnRatio = 0;
        mCorrectRatio = 0;
        mPressure = 0.0;
        mAnalyzedSensorData = builder.analyzedSensorData;
        mForwardAcceleration = builder.forwardAcceleration;
        mLateralAcceleration = builder.lateralAcceleration;
        mIsUseCradle = false;
        mIsCompletedCalibration = false;
        mIsAppliedGpsCorrectRatio = false;
        mEnableHardwareVelocity = false;
        // The builder's array reference is stored and returned as is, so writes to it after
        // construction show through getForwardAccelerations.
        mForwardAccelerations = builder.forwardAccelerations;
        mIsFixedByCarPlay = false;
        mIsLateralShiftedFix = false;
        mIsRawSensorDirection = false;
    }
    // endregion

    /**
     * ハードウェア車速が使用されたかを取得する。
     */
    public boolean enableHardwareVelocity() {
        return mEnableHardwareVelocity;
    }

    /**
     * 高度を取得する。
     *
     * @return 高度
     */
    public int getAltitude() {
        return mAltitude;
    }

    /**
     * 解析済みセンサーデータを取得する。
     *
     * @return 解析済みセンサーデータ
     */
    public NTAnalyzedSensorData getAnalyzedSensorData() {
        return mAnalyzedSensorData;
    }

    /**
     * GPS補正に利用された割合を取得する。
     *
     * @return GPS補正に利用された割合
     */
    public int getCorrectRatio() {
        return mCorrectRatio;
    }

    /**
     * 補正結果モードを返す。
     *
     * @return 補正結果モード
     */
    public CorrectionMode getCorrectionMode() {
        // Linear search over values(); NONE is the fallback when no constant's value equals the
        // stored code, e.g. for the default INVAlID_DATA.
        CorrectionMode mode = CorrectionMode.NONE;
        for (CorrectionMode itrMode : CorrectionMode.values()) {
            if (mCorrectionMode == itrMode.value) {
                mode = itrMode;
                break;
            }
        }
        return mode;
    }

    /**
     * 方位角を取得する。
     *
     * @return 方位角
     */
    public float getDirection() {
        // Stored in tenths of a degree, e.g. 1234 returns 123.4; the marker is returned unscaled
        // as a float, so callers compare against INVAlID_DATA and not a scaled value.
        return mDirection != INVAlID_DATA ? mDirection / 10f : INVAlID_DATA;
    }

    /**
     * 前後加速度を取得する。
     *
     * @return 前後加速度
     */
    public float getForwardAcceleration() {
        return mForwardAcceleration;
    }

    /**
     * 前後加速度のリストを取得する。
     *
     * @return 前後加速度のリスト
     */
    public float[] getForwardAccelerations() {
        return mForwardAccelerations;
    }

    /**
     * 左右加速度を取得する。
     *
     * @return 左右加速度
     */
    public float getLateralAcceleration() {
        return mLateralAcceleration;
    }

    /**
     * 緯度を取得する。
     *
     * @return 緯度
     */
    public int getLatitude() {
        return mLatitude;
    }

    /**
     * 学習率を取得する。
     *
     * @return 学習率
     */
    public int getLearnRatio() {
        return mLearnRatio;
    }

    /**
     * 位置を表す{@link NTGeoLocation}を取得する。
     *
     * @return 位置を表す{@link NTGeoLocation}
     */
    public NTGeoLocation getLocation() {
        // Needs both coordinates to be valid; if either still holds the marker, null is returned
        // instead of a location.
        if (mLatitude != INVAlID_DATA && mLongitude != INVAlID_DATA) {
            return new NTGeoLocation(mLatitude, mLongitude);
        } else {
            return null;
        }
    }

    /**
     * 経度を取得する。
     *
     * @return 経度
     */
    public int getLongitude() {
        return mLongitude;
    }

    /**
     * Raw stored value in the unscaled unit, unlike getVelocity, which divides by 100.
     */
    public long getOrgVelocity() {
        return mVelocity;
    }

    /**
     * 気圧を取得する。
     *
     * @return 気圧
     */
    public double getPressure() {
        return mPressure;
    }

    /**
     * 安定状態の継続時間を取得する。
     *
     * @return 安定状態の継続時間
     */
    public int getStableContinueTime() {
        return mStableContinueTime;
    }

    /**
     * タイムスタンプを取得する。
     *
     * @return タイムスタンプ
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * 速度を取得する
     *
     * @return 速度
     */
    public float getVelocity() {
        // Stored in hundredths, e.g. 5000 returns 50.0; the marker is returned unscaled, as in
        // getDirection.
        return mVelocity != INVAlID_DATA ? mVelocity / 100f : INVAlID_DATA;
    }

    /**
     * GPS補正度合が適用されたかを取得する。
     *
     * @return 適用された場合:true
     */
    public boolean isAppliedGpsCorrectRatio() {
        return mIsAppliedGpsCorrectRatio;
    }

    /**
     * センサのキャリブレーションが完了しているかを取得する。
     *
     * @return キャリブレーションの完了: true、未完了: false
     */
    public boolean isCompletedCalibration() {
        return mIsCompletedCalibration;
    }

    /**
     * 自律航法補正結果の有効性を取得する。
     *
     * @return 自律航法補正結果が有効の場合:true
     */
    public boolean isFixed() {
        return mIsFixed;
    }

    /**
     * 自律航法の強制終了判定を取得する。
     *
     * @return 自律航法を強制終了する場合:true
     */
    public boolean isForceFixing() {
        return mIsForceFixing;
    }

    public boolean isFixedByCarPlay() {
        return mIsFixedByCarPlay;
    }

    public boolean isLateralShiftedFix() {
        return mIsLateralShiftedFix;
    }

    /**
     * 生センサの方位が使用されたかどうかを取得する。
     *
     * @return 生センサ方位が使用された場合:true
     */
    public boolean isRawSensorDirection() {
        return mIsRawSensorDirection;
    }

    /**
     * クレードルの使用を取得する。
     *
     * @return スマートフォンの使用シーンがクレードル状態の場合：true、手持ち状態の場合：false
     */
    public boolean isUseCradle() {
        return mIsUseCradle;
    }
}
