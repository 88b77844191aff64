/*
 * Keeps a cache of textured tile items for one kind of addition tile, built from images the loader
 * returns and gated by an enabled flag and by meta info. Each update first disposes items that
 * left the cache, then refreshes the meta info. Only once meta is held does it look up each listed
 * tile, queuing loader requests for misses. Every public method is synchronized on the helper, so
 * the private steps run under that lock. Readers get items through getCacheData, and a changed
 * serial or clearCache hands every item over for disposal on the next update.
 */
package com.sysazo.components.map3.render.manager.additiontile.helper;

import android.graphics.Bitmap;

import app.map.MapManagerContext;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.gl.GraphicContext;
import app.map.marker.TexturePool;

import map.geometry.TileCoord;

import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestResult;
import com.sysazo.components.map3.render.manager.additiontile.type.NTAdditionTileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 付加タイル1種類分のデータ取得とテクスチャ生成を行うヘルパー.
 * メタ情報(シリアル、コピーライト)を取得してから、表示タイルの画像をローダーに要求し、
 * 届いた画像をテクスチャにしてキャッシュする.
 */
public class NTAdditionTileHelper {

    /**
     * Starting capacity only; update asks for a larger capacity through jumpUpCapacity before any
     * put.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /** The cache holds 1.5 times the tiles of one pass. */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    private final INTAdditionTileLoader mLoader;
    private final NTAdditionTileKey mKey;
    private final TexturePool mTexturePool = new TexturePool();
    private final LruCache2<TileCoord, NTAdditionTileItem> mTileCache;
    /** Items left the cache; their textures go back to the pool on the next update. */
    private final List<NTAdditionTileItem> mRemovedItems = new ArrayList<>();
    /**
     * Null until the first meta lookup succeeds; while null, update builds no tiles and
     * getCopyright returns null.
     */
    private NTAdditionTileMetaInfo mMetaInfo;
    /**
     * Starts false, so nothing is fetched or returned until setEnabled(true) is called.
     */
    private boolean mIsEnabled;
    private boolean mIsAnnotationMaskEnabled;

    public NTAdditionTileHelper(MapManagerContext context, String keyName, INTAdditionTileLoader loader) {
        mLoader = loader;
        mKey = new NTAdditionTileKey(keyName);
        // The eviction callback only parks the evicted item; its disposal waits for
        // releaseRemovedItems at the start of the next update.
        mTileCache = new LruCache2<>(DEFAULT_CACHE_SIZE, new LruCache2.EvictionListener<TileCoord, NTAdditionTileItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<TileCoord, NTAdditionTileItem> eldest) {
                mRemovedItems.add(eldest.getValue());
            }
        });
    }

    public synchronized void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public synchronized void setAnnotationMaskEnabled(boolean enabled) {
        mIsAnnotationMaskEnabled = enabled;
    }

    public synchronized boolean isAnnotationMaskEnabled() {
        return mIsAnnotationMaskEnabled;
    }

    /**
     * 表示タイルのデータを要求し、届いた画像をテクスチャにする.
     */
    public synchronized void update(GraphicContext gc, RenderCallback cb, long requestId, List<TileCoord> tileList) {
        // Runs before the enabled check, so items evicted or cleared while disabled are still
        // disposed on the next update call.
        releaseRemovedItems();
        if (!mIsEnabled) {
            return;
        }
        // Meta must be current before tiles are requested; a changed serial clears the cache here,
        // so the loop below rebuilds from fresh data.
        fetchMetaRequestIfNeeded();
        if (mMetaInfo == null) {
            return;
        }
        // The capacity asked for is 1.5 times the tile count, truncated by the int cast: 12 tiles
        // give 18, and 7 tiles give 10.
        mTileCache.jumpUpCapacity((int) (tileList.size() * DEFAULT_CACHE_JUMP_UP_SCALE));
        for (TileCoord tile : tileList) {
            // Tiles that already have an item are skipped, so each update asks the loader only for
            // the missing ones.
            if (mTileCache.containsKey(tile)) {
                continue;
            }
            final NTAdditionTileMainRequestParam param = new NTAdditionTileMainRequestParam(mKey, tile);
            final NTAdditionTileMainRequestResult result = mLoader.getMainCacheData(param);
            if (result == null) {
                // Not loaded yet: queued, and looked up again on a later update.
                mLoader.addMainRequestQueue(param);
                continue;
            }
            final NTAdditionTileMainInfo mainInfo = result.getMainInfo();
            final Bitmap image = mainInfo != null ? mainInfo.getTileImage() : null;
            // An empty tile (no image on the server) gets no item, so nothing is drawn for it.
            if (image == null) {
                continue;
            }
            final NTAdditionTileItem item = new NTAdditionTileItem(mTexturePool, tile);
            item.setTexture(mTexturePool.obtain(gc, image));
            // Putting the item can evict the least recently used entry, which the listener moves
            // to mRemovedItems for disposal on the next update.
            mTileCache.put(tile, item);
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Skips all work while the held serial is still the loader's latest.
        if (mMetaInfo != null && mLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }
        // Once meta is held, its serial is sent along; on the first lookup only the key is sent.
        final NTAdditionTileMetaRequestParam param = mMetaInfo == null
                ? new NTAdditionTileMetaRequestParam(mKey)
                : new NTAdditionTileMetaRequestParam(mKey, mMetaInfo.getSerial());
        final NTAdditionTileMetaRequestResult result = mLoader.getMetaCacheData(param);
        // On a cache miss the request is queued and mMetaInfo is left as it is, so before the
        // first answer update keeps returning early.
        if (result == null) {
            mLoader.addMetaRequestQueue(param);
            return;
        }
        final NTAdditionTileMetaInfo metaInfo = result.getMetaInfo();
        // New tiles on the server (another serial) make the cached tiles stale.
        if (mMetaInfo == null || !mMetaInfo.equals(metaInfo)) {
            mMetaInfo = metaInfo;
            clearCache();
        }
    }

    private void releaseRemovedItems() {
        for (NTAdditionTileItem item : mRemovedItems) {
            item.dispose();
        }
        mRemovedItems.clear();
    }

    public synchronized NTAdditionTileItem getCacheData(TileCoord tile) {
        // When disabled, cached items are hidden from readers without being cleared; enabling
        // again shows them.
        if (!mIsEnabled) {
            return null;
        }
        return mTileCache.get(tile);
    }

    public synchronized List<String> getCopyright(int zoomLevel) {
        if (mMetaInfo == null) {
            return null;
        }
        return mMetaInfo.getCopyright();
    }

    public synchronized void clearCache() {
        // Items are handed to mRemovedItems rather than disposed here, so their textures are
        // released on the next update.
        mRemovedItems.addAll(mTileCache.values());
        mTileCache.clear();
    }

    public synchronized void clearMainDataCache(String keyName) {
        mLoader.clearMainDataCache(keyName);
    }

    /**
     * Without a GL context the textures are only dropped, as the map tile manager does.
     */
    public synchronized void onUnload() {
        mTileCache.clear();
        mRemovedItems.clear();
        synchronized (mTexturePool) {
            mTexturePool.pool.clear();
        }
    }
}
