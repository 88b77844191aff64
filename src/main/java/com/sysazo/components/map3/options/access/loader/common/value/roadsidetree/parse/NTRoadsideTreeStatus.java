package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse;

/**
 * 路側樹木の状態、ステータス
 */
public enum NTRoadsideTreeStatus {
    /**
     * 緑葉期
     */
    NORMAL,
    /**
     * 花期
     */
    BLOOMING,
    /**
     * 黄葉期
     */
    COLORING,
    /**
     * 落葉期
     */
    WITHERING
}
