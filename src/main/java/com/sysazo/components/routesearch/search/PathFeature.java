/*
 * Link attributes whose values are distinct powers of two from 1 to 16, so each owns one bit;
 * OR-ing TRACK and PEDESTRIAN_PATH gives 9.
 */
package com.sysazo.components.routesearch.search;

/**
 * リンクの付加情報を表す
 */
public enum PathFeature {
    /** 自転車歩行者道が設定されている */
    TRACK(1),
    /** 自転車専用通行帯が設定されている */
    LANE(2),
    /** 路面標示マークが設定されている */
    NAVIGATION_MARK(4),
    /** 歩行者道である */
    PEDESTRIAN_PATH(8),
    /** 専用歩行者道である */
    PEDESTRIAN_ONLY_PATH(16);

    public final int value;

    PathFeature(int value) {
        this.value = value;
    }
}
