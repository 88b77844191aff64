/*
 * Holds one tile's server response: its coordinate, a texture and optional bounds set after
 * creation. dispose hands the texture back to the shared pool while holding the pool's lock, and
 * does nothing when no texture was set.
 */
package com.sysazo.components.map3.render.manager.additiontile.type;

import app.map.marker.TextureSprite2;
import app.map.marker.TexturePool;

import map.geometry.TileCoord;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoRect;

/**
 * サーバからの付加タイルレスポンスがセットされた構造体.
 *
 */
public class NTAdditionTileItem {

    private TileCoord mTile;
    private TextureSprite2 mTexture;
    private NTGeoRect mBBox;
    /**
     * Shared pool that other holders also lock; dispose synchronizes on it before adding.
     */
    private final TexturePool mTexturePool;

    public NTAdditionTileItem(TexturePool texturePool, TileCoord tile) {
        mTexturePool = texturePool;
        mTile = tile;
    }

    public TileCoord getTile() {
        return mTile;
    }

    public void setTexture(final TextureSprite2 texture) {
        mTexture = texture;
    }

    public TextureSprite2 getTexture() {
        return mTexture;
    }

    /**
     * Null bounds make the manager register only the texture for this tile.
     */
    public void setBoundingBox(@Nullable NTGeoRect bounds) {
        mBBox = bounds;
    }

    @Nullable
    public NTGeoRect getBoundingBox() {
        return mBBox;
    }

    public void dispose() {
        synchronized (mTexturePool) {
            if (mTexture != null) {
                mTexturePool.pool.add(mTexture);
            }
        }
    }
}
