package com.sysazo.components.positioning2.location;

/**
 * Travel modes, each carrying a fixed int code from 0 for UNKNOWN up to 4 for BIKE, kept apart
 * from ordinal.
 */
public enum TransportMode {
    /**
     * 指定無し
     */
    UNKNOWN(0),
    /**
     * 車
     */
    CAR(1),
    /**
     * 徒歩
     */
    WALK(2),
    /**
     * 自転車
     */
    BICYCLE(3),
    /**
     * バイク
     */
    BIKE(4);


    public final int code;

    TransportMode(int code) {
        this.code = code;
    }

}
