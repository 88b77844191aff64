/*
 * Result of loading one tile: the request id it belongs to, the tile and its bitmap. All three
 * fields are final and set only in the constructor, and getBitmap returns the same bitmap
 * reference.
 */
package com.sysazo.components.map3.render.manager.maptile.type;

import map.geometry.TileCoord;

import android.graphics.Bitmap;

/**
 * タイルのロードデータ.
 */
public class NTMapTileLoadData {

    private final long mRequestId;
    private final TileCoord mTile;
    private final Bitmap mBitmap;

    public NTMapTileLoadData(long requestId, TileCoord tile, Bitmap bitmap) {
        mRequestId = requestId;
        mTile = tile;
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public TileCoord getTile() {
        return mTile;
    }
}
