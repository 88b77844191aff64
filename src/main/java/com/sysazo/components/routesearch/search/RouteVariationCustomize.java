package com.sysazo.components.routesearch.search;

/**
 * バリエーションルートのカスタマイズ
 */
public enum RouteVariationCustomize {
    /** 高速料金節約(IC移動ルートを追加) */
    HIGHWAY_TOLL_SAVING
}
