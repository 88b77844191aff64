/*
 * Value object that identifies one request for an addition tile's main data by pairing an
 * NTAdditionTileKey with a TileCoord, both fixed at construction. equals and hashCode are defined
 * over that pair, so two instances built from equal key and tile compare equal and hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import map.geometry.TileCoord;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;

public class NTAdditionTileMainRequestParam extends NTBaseRequestParams {

    private final NTAdditionTileKey mKey;

    private final TileCoord mTile;

    public NTAdditionTileMainRequestParam(@NonNull NTAdditionTileKey key, @NonNull TileCoord tile) {
        mKey = key;
        mTile = tile;
    }

    public NTAdditionTileKey getKey() {
        return mKey;
    }

    public TileCoord getTile() {
        return mTile;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTAdditionTileMainRequestParam) {
            return equals((NTAdditionTileMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Private overload reached only after the instanceof check in equals(Object), so params is
     * never null here; the key is compared first and the tile only if the keys match.
     */
    private boolean equals(@NonNull NTAdditionTileMainRequestParam params) {
        return mKey.equals(params.getKey()) && mTile.equals(params.getTile());
    }

    /**
     * XOR of the two field hashes agrees with equals, because equal keys and equal tiles each give
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return mKey.hashCode() ^ mTile.hashCode();
    }
}
