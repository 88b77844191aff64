/*
 * Transport mode codes on distinct bits 1, 2, 4 and 128, with ALL at 255 setting all eight bits;
 * unlike the settings, it has no getValue.
 */
package com.sysazo.components.routesearch.search;

/**
 * 移動手段の定義
 */
public enum TransportType {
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
    BICYCLE(4),
    /**
     * 公共交通
     */
    PUBLIC_TRANSPORT(128),

    /** マルチ移動手段 */
    ALL(255);

    TransportType(int value) {
        this.value = value;
    }

    public final int value;
}
