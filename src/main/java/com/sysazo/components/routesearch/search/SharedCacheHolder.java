package com.sysazo.components.routesearch.search;

import app.request.RequestManager;

/**
 * 複数の{@link RequestQueue}で1つのcacheを共有するためのholder。
 * {@link RequestQueue}の生成ごとに{@link #refCount}を増やし、{@link RequestQueue#release()}で減らす。
 * 0になるとcacheを破棄する。
 */
public final class SharedCacheHolder {

    /**
     * Created by the first RequestQueue. At a count of zero only the cache is dropped; the holder
     * stays.
     */
    public static SharedCacheHolder instance;

    /**
     * cacheを共有している{@link RequestQueue}の数。
     */
    public int refCount;
    /**
     * 共有しているcache。{@link #refCount}が0の間はnull。
     */
    public RequestManager cache;
}
