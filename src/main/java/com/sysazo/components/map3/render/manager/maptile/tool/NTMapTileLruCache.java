/*
 * LRU cache keyed by tile coordinates that normalizes the key in put, containsKey, get and remove
 * before passing it to LruCache2, so coordinates that normalize to the same tile read and write
 * one shared entry.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import app.map.cache.LruCache2;

import map.geometry.TileCoord;

/**
 * LRUのタイルキャッシュ。
 * @param <V> 値の型
 */
public class NTMapTileLruCache<V> extends LruCache2<TileCoord, V> {

    public NTMapTileLruCache(final int maxVolume) {
        super(maxVolume);
    }

    @Override
    public V put(TileCoord k, V v) {
        TileCoord tile = k.normalize();
        return super.put(tile, v);
    }

    @Override
    public boolean containsKey(Object k) {
        // The cast means a key that is not a TileCoord throws ClassCastException instead of
        // returning false.
        TileCoord tile = ((TileCoord) k).normalize();
        return super.containsKey(tile);
    }

    @Override
    public V get(Object k) {
        TileCoord tile = ((TileCoord) k).normalize();
        return super.get(tile);
    }

    @Override
    public V remove(Object k) {
        TileCoord tile = ((TileCoord) k).normalize();
        return super.remove(tile);
    }
}
