package com.sysazo.components.map3.render.manager.maptile.tool;

import app.map.marker.TexturePool;
import app.map.marker.TextureSprite2;

import map.geometry.TileCoord;

/**
 * タイルのアイテム。
 */
public class NTMapTileItem {

    private final TexturePool mTexturePool;

    private TileCoord mTile;
    private TextureSprite2 mTexture;
    /**
     * Starts false; only setIsRefresh changes it.
     */
    private boolean mIsRefresh;

    public NTMapTileItem(TexturePool texturePool, TileCoord tile) {
        mTexturePool = texturePool;
        mTile = tile;
        mIsRefresh = false;
    }

    /**
     * 解放.
     */
    public void dispose() {
        // The pool object itself is the lock, so anything else touching its pool list must
        // synchronize on the same object.
        synchronized (mTexturePool) {
            // An item whose texture was never set gives nothing back to the pool.
            if (mTexture != null) {
                mTexturePool.pool.add(mTexture);
            }
        }
    }

    /**
     * テクスチャを取得.
     * @return テクスチャ
     */
    public TextureSprite2 getTexture() {
        return mTexture;
    }

    /**
     * タイルを取得.
     */
    public TileCoord getTile() {
        return mTile;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    /**
     * リフレッシュ情報を設定.
     * @param isRefresh リフレッシュ情報
     */
    public void setIsRefresh(final boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    /**
     * テクスチャを設定.
     * @param texture テクスチャ
     */
    public void setTexture(final TextureSprite2 texture) {
        mTexture = texture;
    }
}
