/*
 * A plain holder with no logic. Each statistics field starts out as its own empty
 * NTStatisticAnalyzeData, the flags start false and the counts start at 0. The no-argument
 * constructor gives an instance that reports isAnalyzed() as false. Setters store exactly the
 * reference they are given, and getters return that same reference. Code that changes an object
 * returned by a getter therefore changes this instance as well.
 */
package com.sysazo.components.positioning2.location;

/**
 * What the sensor analysis found over the last window: statistics of each accelerometer axis
 * (gravity removed, and original), stop and shake flags from the gyroscope, whether speed can be
 * estimated from the accelerometer, and sample counts. Dead reckoning reads it; the native side
 * fills it in.
 */
public final class NTAnalyzedSensorData {

    /** True when the values come from analysis (a log or the engine), false when left empty. */
    private final boolean mAnalyzed;

    /**
     * The eight statistics start non-null, so a getter returns null only after its setter has been
     * called with null; no setter checks for null.
     */
    private NTStatisticAnalyzeData mAnalyzeAccelX = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelY = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelXY = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelZ = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelOrgX = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelOrgY = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelOrgXY = new NTStatisticAnalyzeData();
    private NTStatisticAnalyzeData mAnalyzeAccelOrgZ = new NTStatisticAnalyzeData();
    /**
     * getMovingState in NTPositioningResult reads mStopFromGyro: true gives STOP, false gives
     * MOVING.
     */
    private boolean mStopFromGyro;
    private boolean mShakeGyro;
    private boolean mCanEstimableVelocityFromAccel;
    /**
     * The counts and the gyro value are plain ints with no range check, and they stay at 0 until
     * set.
     */
    private int mAccelSensorCount;
    private int mGyroAngleVelocity;
    private int mGyroSensorCount;

    /**
     * This delegates with false, so an instance built this way still holds empty statistics but
     * reports that it was not analyzed.
     */
    public NTAnalyzedSensorData() {
        this(false);
    }

    /**
     * mAnalyzed is final and no setter touches it, so filling in values later never turns
     * isAnalyzed() to true; the flag must be chosen here.
     */
    public NTAnalyzedSensorData(boolean analyzed) {
        mAnalyzed = analyzed;
    }

    public boolean isAnalyzed() {
        return mAnalyzed;
    }

    /**
     * Returns the stored object itself, not a copy, so edits through it affect this instance.
     */
    public NTStatisticAnalyzeData getAnalyzeAccelX() {
        return mAnalyzeAccelX;
    }

    /**
     * Stores the given reference without copying it, so later changes to that object show through
     * this instance.
     */
    public void setAnalyzeAccelX(NTStatisticAnalyzeData data) {
        mAnalyzeAccelX = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelY() {
        return mAnalyzeAccelY;
    }

    public void setAnalyzeAccelY(NTStatisticAnalyzeData data) {
        mAnalyzeAccelY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelXY() {
        return mAnalyzeAccelXY;
    }

    public void setAnalyzeAccelXY(NTStatisticAnalyzeData data) {
        mAnalyzeAccelXY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelZ() {
        return mAnalyzeAccelZ;
    }

    public void setAnalyzeAccelZ(NTStatisticAnalyzeData data) {
        mAnalyzeAccelZ = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgX() {
        return mAnalyzeAccelOrgX;
    }

    public void setAnalyzeAccelOrgX(NTStatisticAnalyzeData data) {
        mAnalyzeAccelOrgX = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgY() {
        return mAnalyzeAccelOrgY;
    }

    public void setAnalyzeAccelOrgY(NTStatisticAnalyzeData data) {
        mAnalyzeAccelOrgY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgXY() {
        return mAnalyzeAccelOrgXY;
    }

    public void setAnalyzeAccelOrgXY(NTStatisticAnalyzeData data) {
        mAnalyzeAccelOrgXY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgZ() {
        return mAnalyzeAccelOrgZ;
    }

    public void setAnalyzeAccelOrgZ(NTStatisticAnalyzeData data) {
        mAnalyzeAccelOrgZ = data;
    }

    public boolean isStopFromGyro() {
        return mStopFromGyro;
    }

    public void setStopFromGyro(boolean stop) {
        mStopFromGyro = stop;
    }

    public boolean isShakeGyro() {
        return mShakeGyro;
    }

    public void setShakeGyro(boolean shake) {
        mShakeGyro = shake;
    }

    public boolean canEstimableVelocityFromAccel() {
        return mCanEstimableVelocityFromAccel;
    }

    public void setCanEstimableVelocityFromAccel(boolean can) {
        mCanEstimableVelocityFromAccel = can;
    }

    public int getAccelSensorCount() {
        return mAccelSensorCount;
    }

    public void setAccelSensorCount(int count) {
        mAccelSensorCount = count;
    }

    public int getGyroAngleVelocity() {
        return mGyroAngleVelocity;
    }

    public void setGyroAngleVelocity(int velocity) {
        mGyroAngleVelocity = velocity;
    }

    public int getGyroSensorCount() {
        return mGyroSensorCount;
    }

    public void setGyroSensorCount(int count) {
        mGyroSensorCount = count;
    }
}
