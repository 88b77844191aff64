package com.sysazo.components.common.location;

/**
 * Geodetic datum of a location: the old Japanese (Tokyo) datum or WGS 84.
 */
public enum NTDatum {
    TOKYO(0),
    WGS84(1);

    private final int value;

    NTDatum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The datum stored under value, or null for an unknown one. */
    public static NTDatum get(int value) {
        for (NTDatum datum : values()) {
            if (datum.value == value) {
                return datum;
            }
        }
        return null;
    }
}
