package com.sysazo.components.routesearch.search;

/**
 * オンライン経路探索の失敗結果
 */
public enum OnlineSearchResult {
    /** 探索エラー */
    ONLINE_ERROR,
    /** タイムアウト */
    ONLINE_TIMEOUT,
    /** サーバー接続不可 */
    ONLINE_CANNOTCONNECT,
    /** 中断 */
    ONLINE_ABORT
}
