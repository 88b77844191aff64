/*
 * Request parameter that names one aerial photo tile to fetch. Equality and hash code delegate
 * entirely to the TileCoord, so two parameters for equal tiles compare equal and share a hash
 * entry.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import map.geometry.TileCoord;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 航空写真のメイン情報取得パラメータ
 */
public class NTMapSatelliteMainRequestParam extends NTBaseRequestParams {

    /**
     * 対象Tile
     */
    private final TileCoord mTile;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapSatelliteMainRequestParam) {
            // The cast makes the call resolve to the private typed overload below rather than
            // recurse into this method.
            return equals((NTMapSatelliteMainRequestParam) obj);
        }
        return false;
    }

    /**
     * 比較処理
     *
     * @param target 比較パラメータ
     * @return [true]同じ場合 [false]同じでない場合
     */
    private boolean equals(@NonNull final NTMapSatelliteMainRequestParam target) {
        // Assumes mTile is non-null, as the constructor annotation requires.
        return mTile.equals(target.getTile());
    }

    /**
     * コンストラクタ
     *
     * @param tile 対象Tile
     */
    public NTMapSatelliteMainRequestParam(@NonNull TileCoord tile) {
        mTile = tile;
    }

    /**
     * 対象Tileを取得する
     *
     * @return 対象Tile
     */
    @NonNull
    public TileCoord getTile() {
        return mTile;
    }


    @Override
    public int hashCode() {
        // Uses the tile's own hash, matching equals, which compares only the tile.
        return mTile.hashCode();
    }
}
