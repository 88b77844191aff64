/*
 * Immutable snapshot of sensor readings gathered through SensorDataBuilder: pressure, tilt angle,
 * accelerometer and gyro samples, magnetic field, analysed values, OBD speed and two in-car
 * speeds. The builder's public fields start at values meaning "no reading" (32767 angle, -1 OBD
 * speed, NaN car speeds, null magnetic field, empty lists), and the constructor copies each field
 * into the snapshot. Axis samples are held as AxisDataSet, built either from explicit values or
 * from a SensorBuffer sample.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;

import app.sensor4.SensorBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 各種取得したセンサー情報をセットするクラスです<br/>
 */
public class NTSensorData {

    private final float mPressure;

    private final float mAngle;

    private final List<AxisDataSet> mAcceles;

    private final List<AxisDataSet> mGyros;

    private final float[] mMagneticField;

    private final NTAnalyzedSensorData mAnalyzedSensorData;

    private final int mObd2Speed;

    private final float mCarHardwareRawSpeedMps;

    private final float mCarHardwareDisplaySpeedMps;

    /**
     * 新しくセンサー情報を提供するインスタンスを生成します。
     */
    public NTSensorData() {
        this(new SensorDataBuilder());
    }

    /**
     * Lists and array are stored by reference, not copied, so changing the builder's acceles,
     * gyros or magneticField after construction changes what this snapshot returns.
     */
    public NTSensorData(@NonNull SensorDataBuilder builder) {
        mPressure = builder.pressure;
        mAngle = builder.angle;
        mAcceles = builder.acceles;
        mGyros = builder.gyros;
        mMagneticField = builder.magneticField;
        mAnalyzedSensorData = builder.analyzedSensorData;
        mObd2Speed = builder.obd2Speed;
        mCarHardwareRawSpeedMps = builder.carHardwareRawSpeedMps;
        mCarHardwareDisplaySpeedMps = builder.carHardwareDisplaySpeedMps;
    }

    /**
     * 加速度センサーの情報を取得します<br/>
     *
     * @return 加速度x軸、y軸、z軸の値
     */
    public @NonNull AxisDataSet[] getAcceles() {
        // Allocates an array of the list's size; toArray fills that array when it fits, and an
        // empty list yields an empty array, never null.
        AxisDataSet[] sets = new AxisDataSet[mAcceles.size()];
        if (mAcceles.isEmpty()) {
            return sets;
        }
        return mAcceles.toArray(sets);
    }

    /**
     * センサー解析値を取得します。<br/>
     *
     * @return 解析結果
     */
    public NTAnalyzedSensorData getAnalyzedSensorData() {
        return mAnalyzedSensorData;
    }

    /**
     * 傾き角度を取得します
     *
     * @return 取得できないフラグ値の場合、32767  単位：[deg]
     */
    public float getAngle() {
        return mAngle;
    }

    /**
     * 車載デバイス表示速度をm/s単位で取得します
     *
     * @return 単位：[m/s]
     */
    public float getCarHardwareDisplaySpeedMps() {
        return mCarHardwareDisplaySpeedMps;
    }

    /**
     * 車載デバイス取得速度をm/s単位で取得します
     *
     * @return 単位：[m/s]
     */
    public float getCarHardwareRawSpeedMps() {
        return mCarHardwareRawSpeedMps;
    }

    /**
     * ジャイロセンサーの生値の情報を取得します<br/>
     *
     * @return ジャイロx軸、y軸、z軸の値
     */
    public @NonNull AxisDataSet[] getGyros() {
        // Same pattern as getAcceles: the result is never null, and each call returns a new array
        // over the same AxisDataSet objects.
        AxisDataSet[] sets = new AxisDataSet[mGyros.size()];
        if (mGyros.isEmpty()) {
            return sets;
        }
        return mGyros.toArray(sets);
    }

    /**
     * 地磁気の情報を取得します<br/>
     *
     * @return 地磁気x軸、y軸、z軸の値
     */
    public float[] getMagneticField() {
        // Returns the stored array itself, which is null when the builder left it unset.
        return mMagneticField;
    }

    /**
     * OBDの車速を取得します
     *
     * @return 車速(前回値)
     */
    public int getObd2Speed() {
        return mObd2Speed;
    }

    /**
     * 気圧の情報を取得します<br/>
     *
     * @return 気圧
     */
    public float getPressure() {
        return mPressure;
    }

    public static final class SensorDataBuilder {
        public float pressure = 0.0F;
        /**
         * 0x00007FFF is 32767, the value getAngle documents as "unavailable", so a builder that
         * never sets angle reports no angle.
         */
        public float angle = 0x00007FFF;

        public List<AxisDataSet> acceles = new ArrayList<>();
        public List<AxisDataSet> gyros = new ArrayList<>();

        public float[] magneticField = null;

        public NTAnalyzedSensorData analyzedSensorData = new NTAnalyzedSensorData();
        /**
         * -1 marks no OBD speed; the car speeds use NaN instead, which never compares equal, so
         * test them with Float.isNaN.
         */
        public int obd2Speed = -1;
        public float carHardwareRawSpeedMps = Float.NaN;
        public float carHardwareDisplaySpeedMps = Float.NaN;
    }

    /**
     * センサーデータのx軸、y軸、z軸の生値を格納するクラスです<br/>
     */
    public static class AxisDataSet {

        private final long timestamp;
        private final float x;
        private final float y;
        private final float z;

        public AxisDataSet(long timestamp, float x, float y, float z) {
            this.timestamp = timestamp;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Takes the first three entries of values as x, y and z; a sample with fewer than three
         * values throws ArrayIndexOutOfBoundsException.
         */
        public AxisDataSet(SensorBuffer.SensorSample sensorSample) {
            this.timestamp = sensorSample.timestamp;
            float[] values = sensorSample.values;
            this.x = values[0];
            this.y = values[1];
            this.z = values[2];
        }

        /**
         * @return タイムスタンプ
         */
        public long getTimeStamp() {
            return timestamp;
        }

        /**
         * @return x軸
         */
        public float getX() {
            return x;
        }

        /**
         * @return y軸
         */
        public float getY() {
            return y;
        }

        /**
         * @return z軸
         */
        public float getZ() {
            return z;
        }
    }
}
