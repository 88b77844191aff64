/*
 * Immutable record of one axis's statistics: the constructor sets every value once and the getters
 * only read them back. The constructor does not check the values against each other, so a range
 * that is not maximum minus minimum is stored as given.
 */
package com.sysazo.components.positioning2.location;

/**
 * Statistics of one sensor axis over the last analysis window, as the positioning log writes
 * them: whether they are usable, then six values (Float.MAX_VALUE where none was computed).
 */
public final class NTStatisticAnalyzeData {

    private final boolean mEnabled;
    private final float mAverage;
    private final float mVariance;
    private final float mStandardDeviation;
    private final float mMaximum;
    private final float mMinimum;
    private final float mRange;

    /**
     * Gives the "nothing computed" record: not enabled, with every one of the six values set to
     * Float.MAX_VALUE, so readers can tell these values apart from real statistics.
     */
    public NTStatisticAnalyzeData() {
        this(false, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public NTStatisticAnalyzeData(boolean enabled, float average, float variance, float standardDeviation,
            float maximum, float minimum, float range) {
        mEnabled = enabled;
        mAverage = average;
        mVariance = variance;
        mStandardDeviation = standardDeviation;
        mMaximum = maximum;
        mMinimum = minimum;
        mRange = range;
    }

    /**
     * Whether the six values are usable, as the caller passed it in.
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    public float getAverage() {
        return mAverage;
    }

    public float getVariance() {
        return mVariance;
    }

    public float getStandardDeviation() {
        return mStandardDeviation;
    }

    public float getMaximum() {
        return mMaximum;
    }

    public float getMinimum() {
        return mMinimum;
    }

    public float getRange() {
        return mRange;
    }
}
