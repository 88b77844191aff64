package com.sysazo.components.routesearch.search;

/**
 * 電力消費種別(WLTCモード)
 */
public enum ElectricityType {
    /** 低速 */
    LOW,
    /** 中速 */
    MEDIUM,
    /** 高速 */
    HIGH,
    /** 総合 */
    TOTAL
}
