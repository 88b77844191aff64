package app.util;

/**
 * Linear mapping helpers of the map code: a value's offset from a base, scaled, put back on an
 * origin.
 */
public final class Formatting {

    private Formatting() {
    }

    /**
     * Scales value about center by rate and places it relative to origin: (value - center) * rate
     * + origin. For example, 10 about 4 at rate 2 with origin 4 gives 16.
     */
    public static float scaleFrom(float value, float center, float rate, float origin) {
        return (value - center) * rate + origin;
    }

    /**
     * Linear interpolation from lower over range by the fraction of position past start:
     * (position - start) * range + lower.
     */
    public static float interpolate(float position, float start, float range, float lower) {
        return (position - start) * range + lower;
    }
}
