/*
 * Identifies one render job by pairing a request id with a tile coordinate. isSameTask matches
 * only when both the id and the tile (by TileCoord.equals) agree.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import map.geometry.TileCoord;

public class NTMapTileRendererTask {

    private long mRequestId;
    private TileCoord mTile;

    public NTMapTileRendererTask(long requestId, TileCoord tile) {
        mRequestId = requestId;
        mTile = tile;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public TileCoord getTile() {
        return mTile;
    }

    /**
     * 完全に同一タスクか判定.
     * @param requestId　リクエストID
     * @param tile　タイルの座標
     * @return trueの場合同一タスク
     */
    public boolean isSameTask(long requestId, TileCoord tile) {
        // Checking the cheap id first skips the tile equals call for tasks from another request.
        if (mRequestId != requestId) {
            return false;
        }
        return mTile.equals(tile);
    }
}
