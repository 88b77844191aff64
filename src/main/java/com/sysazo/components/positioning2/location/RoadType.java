/*
 * Road categories reported by map matching, each carrying an integer code that is a distinct
 * single bit.
 */
package com.sysazo.components.positioning2.location;

/**
 * マップマッチング結果の道路種別.
 */
public enum RoadType {

    /**
     * タイプなし.
     */
    NONE(0x0000),
    /**
     * 良路.
     */
    NORMAL(0x0001),
    /**
     * 交差点.
     */
    INTERSECTION(0x0002),
    /**
     * 駐車場.
     */
    SAPA(0x0004),
    /**
     * トンネル内.
     */
    TUNNEL(0x0008),
    /**
     * 狭あい路.
     */
    NARROW_ANGLE(0x0010);

    public final int code;

    RoadType(int code) {
        this.code = code;
    }

    /**
     * Matches only an exact code, so a combined value such as 0x0003, or any unknown code, returns
     * NONE.
     */
    public static RoadType fromCode(int code) {
        for (RoadType type : RoadType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }
}
