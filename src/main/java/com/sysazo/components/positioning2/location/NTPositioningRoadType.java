package com.sysazo.components.positioning2.location;

/**
 * Road kind map matching may prefer or leave out: none, express ways or general roads.
 */
public enum NTPositioningRoadType {
    NONE(0),
    EXPRESS(1),
    GENERAL(2);

    public final int value;

    NTPositioningRoadType(int value) {
        this.value = value;
    }
}
