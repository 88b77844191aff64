/*
 * Two constant tables of 16 entries each, one of short dividers and one of int frequencies, both
 * indexed from 0 to 15.
 */
package app.util.device;

public final class DeviceTables {
    public static final short[] dividers = {1, 1, 1, 1, 2, 2, 1, 1, 6, 6, 3, 3, 10, 10, 50, 50};
    public static final int[] frequencies = {72000000, 108000000, 24000000, 36000000, 24000000, 36000000, 2400000, 3600000, 2400000, 3600000, 300000, 450000, 300000, 450000, 300000, 450000};
}
