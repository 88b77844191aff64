/*
 * Performs integer division and base-2 logarithm under a caller-chosen RoundingMode. Each method
 * first computes a truncated result, then adjusts it by at most one step according to the mode.
 */
package app.math;

import app.text.TextJoiner;

import java.math.RoundingMode;

public final class IntMath {
    public static int divide(int p, int d, RoundingMode roundingMode) {
        // Forces a NullPointerException for a null mode before any arithmetic is done.
        roundingMode.getClass();
        if (d == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / d;
        // Java division truncates toward zero, so rem carries the sign of p. An exact division
        // returns before the mode is examined.
        int rem = p - (d * div);
        if (rem == 0) {
            return div;
        }
        // signum is -1 when p and d have opposite signs and 0 otherwise, so increment steps one
        // away from zero. For p=-7, d=2: div=-3, rem=-1, signum=-1, increment=-1, and FLOOR
        // returns -4.
        int signum = (p ^ d) >> 31;
        int increment = (signum | 1);
        switch (roundingMode) {
            case UNNECESSARY:
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return div;
            case DOWN:
                return div;
            case FLOOR:
                if (signum >= 0) {
                    return div;
                }
                return div + increment;
            case CEILING:
                if (signum < 0) {
                    return div;
                }
                return div + increment;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int absRem = Math.abs(rem);
                // Zero means the remainder is exactly half the divisor; a positive value means
                // more than half. For p=7, d=2: absRem=1 and 1-(2-1)=0, an exact half, so
                // HALF_EVEN with odd div=3 returns 4, while HALF_DOWN returns 3.
                int nAbsRem = absRem - (Math.abs(d) - absRem);
                if (nAbsRem == 0) {
                    if (roundingMode != RoundingMode.HALF_UP && (roundingMode != RoundingMode.HALF_EVEN || (div & 1) == 0)) {
                        return div;
                    }
                } else if (nAbsRem <= 0) {
                    return div;
                }
                return div + increment;
            case UP:
                return div + increment;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Rejects zero and negative input before any rounding.
     */
    public static int log2(int x, RoundingMode roundingMode) {
        if (x <= 0) {
            throw new IllegalArgumentException(TextJoiner.wrap(x, "x (", ") must be > 0"));
        }
        switch (roundingMode) {
            case UNNECESSARY:
                // UNNECESSARY accepts only powers of two, for which the floor result returned
                // after the switch is exact.
                if (!((x > 0) & ((x - 1 & x) == 0))) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                break;
            case DOWN:
            case FLOOR:
                return 31 - Integer.numberOfLeadingZeros(x);
            case UP:
            case CEILING:
                // For x=1, x-1 is 0 with 32 leading zeros, giving 0. For x=5, 4 has 29 leading
                // zeros, giving 3.
                return 32 - Integer.numberOfLeadingZeros(x - 1);
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                // Adds one to the floor log when x exceeds the constant shifted right by x's
                // leading-zero count; the unsigned shift of the difference's sign bit supplies
                // that 0 or 1.
                return (((-1257966797 >>> leadingZeros) - x) >>> 31) + (31 - leadingZeros);
            default:
                throw new AssertionError();
        }
        return 31 - Integer.numberOfLeadingZeros(x);
    }
}
