/*
 * Keeps the base-map tile textures for the visible area in step with the camera, requesting
 * missing tile images from the loader handler and turning the loaded bitmaps into GL textures on
 * the render thread. Each camera update builds textures from queued load results, works out which
 * tiles and coarser parent tiles should be drawn, drops stale refreshed entries, syncs the layer's
 * texture map with the shown set, then posts a small batch of new tile requests. Loader callbacks
 * hand results in through a queue guarded by this object's lock, and a request id stamps each
 * generation so that results from before a reset are discarded. Palette, mode and scale changes
 * either mark cached tiles for refresh, so that they stay visible until replaced, or clear
 * everything.
 */
package com.sysazo.components.map3.render.manager.maptile;

import navi.map.road.RoadLayer;

import traffic.regulation.PaletteRefreshStyle;
import traffic.regulation.MapDrawPriority;
import traffic.regulation.MapTileMode;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.marker.TextureSprite2;
import app.map.marker.TexturePool;

import app.map.control.GestureHandler;
import app.map.control.FrameTimer;

import app.map.cache.LruCache2;

import map.event.MapAction;

import app.tile.BaseMapLayer;

import map.geometry.TileCoord;
import map.geometry.FloatRange2;

import event.OverlayEvent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileItem;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.manager.maptile.type.NTRequiredTileInfo;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Owns the tile texture cache and the list of tiles currently pushed to the base map layer; most
 * state changes go through synchronized methods because loader callbacks run off the render
 * thread.
 */
public class NTMapTileManager extends NTAbstractGLManager {
    /**
     * Upper bound on queued load results; no new requests are posted while this many are waiting
     * to be turned into textures.
     */
    private static final int CREATOR_BUSY_THRESHOLD_SIZE = 16;
    private static final int DEFAULT_CACHE_SIZE = 1;
    private static final int MIN_UPPER_ZOOM_LEVEL = 9;
    private static final int NO_REQUEST_ID = -1;
    private static final int REQUEST_MAX_TILE_SIZE = 3;
    /**
     * Load result being converted in createItem; it is null outside that method.
     */
    private NTMapTileLoadData mCreateData;
    /**
     * Loaded bitmaps waiting for texture creation, appended by the loader listener and consumed at
     * the front by createItem.
     */
    private LinkedList<NTMapTileLoadData> mCreateDataList;
    private MapDrawPriority mMapDrawPriority;
    private RoadLayer mMapRoadLayer;
    private GestureHandler mMapStatusHelper;
    private BaseMapLayer mMapTileLayer;
    /**
     * Starts with capacity 1 and is grown each frame through jumpUpCapacity to the number of tiles
     * to draw; evicted entries are disposed by the listener set in the constructor.
     */
    private NTMapTileLruCache<NTMapTileItem> mTileTextureCache;
    private PaletteRefreshStyle mPaletteRefreshStyle;
    private NTPaletteManager mPaletteManager;
    private FloatRange2 mZoomRange;
    private final NTMapTileLoaderHandler mMapTileLoaderHandler;
    /**
     * Items whose textures are currently in the map layer's texture map; updateMapTileLayer and
     * removeTileItem keep the two in step.
     */
    private List<NTMapTileItem> mShowItemList = new LinkedList();
    /**
     * Scratch lists reused by updateMapTileLayer for the per-frame diff, kept as fields to avoid
     * allocating each frame.
     */
    private List<NTMapTileItem> mRemoveItemList = new LinkedList();
    private List<NTMapTileItem> mAddItemList = new LinkedList();
    private final TexturePool mTexturePool = new TexturePool();
    /**
     * -1 means no active request generation; the next updateCamera replaces it with
     * System.nanoTime(), so every reset makes earlier load results stale.
     */
    private long mRequestId = -1;
    private NTMapRequestKey mMapRequestKey = NTMapRequestKey.createDefaultKey();
    private MapTileMode mMapMode = MapTileMode.NORMAL;
    /**
     * Set from any thread by setMapDrawPriority and applied to the loader handler on the next
     * camera update.
     */
    private boolean mIsChangeDrawPriority = false;

    public NTMapTileManager(MapManagerContext context, INTMapLoader mapLoader, INTMapSatelliteLoader satelliteLoader) {
        super(context);
        MapRenderer renderer = (MapRenderer) context.eventHolder;
        this.mMapStatusHelper = renderer.gestureHandler;
        NTMapTileLoadHelper loadHelper = new NTMapTileLoadHelper(context, mapLoader, renderer.mapSettings);
        this.mMapTileLoaderHandler = new NTMapTileLoaderHandler(loadHelper, satelliteLoader);
        this.mMapTileLoaderHandler.setListener(createMapTileLoaderHandlerEventListener());
        this.mMapDrawPriority = MapDrawPriority.DEFAULT;
        this.mPaletteRefreshStyle = PaletteRefreshStyle.ALL_CLEAR;
        this.mTileTextureCache = new NTMapTileLruCache<>(1);
        this.mTileTextureCache.setListener(new LruCache2.EvictionListener<TileCoord, NTMapTileItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<TileCoord, NTMapTileItem> entry) {
                NTMapTileItem item = entry.getValue();
                item.dispose();
            }
        });
        this.mCreateDataList = new LinkedList<>();
        setRequestId(-1L);
    }

    @Override
    public void init() {
        this.mMapTileLayer = getGLLayerHelper().renderer.baseMapLayer;
        this.mMapRoadLayer = getGLLayerHelper().renderer.nvLayer;
        this.mPaletteManager = (NTPaletteManager) this.mMapGLContext.managers.get("NTPaletteManager");
        this.mMapTileLoaderHandler.init();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, RenderCallback renderCallback) {
        super.updateCamera(gc, renderCallback);
        // Outside the configured zoom range nothing is drawn, so the shown textures are pulled
        // from the layer while the cache is kept.
        NTNvCamera camera = ((MapRenderer) renderCallback).viewport;
        if (!isValidZoom(camera.getTileZoomLevel())) {
            clearShowItems();
            return;
        }
        if (this.mIsChangeDrawPriority) {
            this.mMapTileLoaderHandler.setMapDrawPriority(this.mMapDrawPriority);
            this.mIsChangeDrawPriority = false;
        }
        // A reset has happened since the last frame, so a fresh generation id is chosen before any
        // request is posted with it.
        if (this.mRequestId == -1) {
            setRequestId(System.nanoTime());
        }
        List<TileCoord> visibleTileList = ((MapRenderer) renderCallback).meshCalculator.tiles;
        int screenZoomLevel = (int) camera.getTileZoomLevel();
        // Textures are built before the required tiles are computed so that tiles finished this
        // frame already count as cached.
        tryCreateItem(gc, screenZoomLevel);
        NTRequiredTileInfo tileList = getRequiredTileList(visibleTileList);
        // Next the cache is trimmed to the draw set, grown to fit it, and the layer is synced with
        // it.
        updateDrawableMaxTiles(renderCallback, tileList);
        checkCache(tileList.getDrawMaxTileList());
        this.mMapTileLoaderHandler.jumpUpVFormatCache(tileList.getDrawMaxTileList());
        this.mTileTextureCache.jumpUpCapacity(tileList.getDrawMaxTileList().size());
        updateMapTileLayer(new ArrayList(tileList.getDrawMaxTileList()));
        // At most 3 tiles are posted per frame, and fewer when the queue is nearly full: with 14
        // results queued, the loop stops at 16 - 14 = 2 tiles. Tiles already queued under the
        // current request id are skipped.
        if (this.mCreateDataList.size() < 16) {
            Set<TileCoord> requestTiles = new LinkedHashSet<>();
            Iterator<TileCoord> it = tileList.getRequiredTileList().iterator();
            while (it.hasNext() && requestTiles.size() < 16 - this.mCreateDataList.size()) {
                TileCoord tile = it.next();
                if (!hasCreateList(tile)) {
                    requestTiles.add(tile);
                }
                if (requestTiles.size() >= 3) {
                    break;
                }
            }
            if (!requestTiles.isEmpty()) {
                this.mMapTileLoaderHandler.postMapTileImage(this.mRequestId, requestTiles, this.mMapRequestKey, this.mMapMode);
            }
        }
        if (isNeedStandaloneVFormat()) {
            List meshIdList = Arrays.asList(((MapRenderer) renderCallback).drawRectMeshIds);
            this.mMapTileLoaderHandler.postMapMeshData(meshIdList, this.mMapRequestKey);
        }
    }

    @Override
    public synchronized void notifyHandlerEvent(OverlayEvent type, Intent intent) {
        switch (type) {
            case PALETTE:
                notifyPaletteEvent(intent);
                break;
        }
    }

    private void notifyPaletteEvent(Intent intent) {
        String action = intent.getAction();
        // A palette type change either throws everything away or, with STEP_BY_STEP, keeps the old
        // textures on screen and re-requests them.
        if (TextUtils.equals(action, "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
            switch (this.mPaletteRefreshStyle) {
                case ALL_CLEAR:
                    clearCache();
                    break;
                case STEP_BY_STEP:
                    refreshCache();
                    break;
            }
            invalidate();
        }
        if (TextUtils.equals(action, "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE")) {
            clearCache();
            invalidate();
        }
    }

    /**
     * Marks every cached item as refreshed, so hasCache treats it as missing and it is requested
     * again while its old texture stays drawable. Resetting the request id also makes any
     * in-flight results stale.
     */
    public synchronized void refreshCache() {
        setRequestId(-1L);
        this.mCreateDataList.clear();
        for (NTMapTileItem item : this.mTileTextureCache.values()) {
            item.setIsRefresh(true);
        }
    }

    /**
     * Unlike refreshCache, this disposes every texture at once and empties both this cache and the
     * loader handler's cache, so the map is blank until new tiles arrive.
     */
    public synchronized void clearCache() {
        setRequestId(-1L);
        clearShowItems();
        this.mCreateDataList.clear();
        this.mMapTileLoaderHandler.clearCache();
        for (NTMapTileItem item : this.mTileTextureCache.values()) {
            item.dispose();
        }
        this.mTileTextureCache.clear();
    }

    /**
     * Dispose, then take the tile out of the show list and the layer, so the layer never keeps a
     * texture whose item is gone.
     */
    private synchronized void removeTileItem(TileCoord tile) {
        NTMapTileItem item = this.mTileTextureCache.remove(tile);
        if (item != null) {
            item.dispose();
            this.mShowItemList.remove(item);
            this.mMapTileLayer.textures.remove(item.getTile());
        }
    }

    private synchronized void clearShowItems() {
        if (!this.mShowItemList.isEmpty()) {
            for (NTMapTileItem item : this.mShowItemList) {
                this.mMapTileLayer.textures.remove(item.getTile());
            }
            this.mShowItemList.clear();
        }
    }

    /**
     * Converts at most 8 queued results per frame to limit GL upload work, then invalidates so
     * that the remaining ones are handled on a later frame.
     */
    private void tryCreateItem(GraphicContext gc, int zoomLevel) {
        if (this.mCreateDataList.isEmpty()) {
            return;
        }
        int count = 0;
        while (!this.mCreateDataList.isEmpty() && count < 8) {
            createItem(gc, zoomLevel);
            count++;
        }
        invalidate();
    }

    /**
     * Results stamped with an older request id are dropped without being turned into textures.
     */
    private void createItem(GraphicContext gc, int zoomLevel) {
        this.mCreateData = this.mCreateDataList.getFirst();
        if (this.mCreateData == null || this.mRequestId != this.mCreateData.getRequestId()) {
            this.mCreateDataList.remove(this.mCreateData);
            this.mCreateData = null;
            return;
        }
        // An existing entry for the same tile, typically a refreshed one, is removed and disposed
        // before the new texture replaces it.
        if (this.mTileTextureCache.containsKey(this.mCreateData.getTile())) {
            removeTileItem(this.mCreateData.getTile());
        }
        Bitmap tileBitmap = this.mCreateData.getBitmap();
        TextureSprite2 texture2d = this.mTexturePool.obtain(gc, tileBitmap);
        // The bitmap is recycled right after the texture is made, so the load data must not be
        // used for its bitmap afterwards.
        tileBitmap.recycle();
        NTMapTileItem mapTileItem = new NTMapTileItem(this.mTexturePool, this.mCreateData.getTile());
        mapTileItem.setTexture(texture2d);
        // In styles other than STEP_BY_STEP, a newly arrived coarser tile evicts the refreshed
        // finer tiles it covers, so stale detail is not drawn over fresh data.
        if (this.mPaletteRefreshStyle != PaletteRefreshStyle.STEP_BY_STEP) {
            removeRefreshedBlindTile(this.mCreateData.getTile(), zoomLevel);
        }
        // Putting into the LRU cache may evict the least recently used entry, which the eviction
        // listener disposes.
        this.mTileTextureCache.put(this.mCreateData.getTile(), mapTileItem);
        ((MapRenderer) this.mMapGLContext.eventHolder).frameTimer.increment(FrameTimer.Event.MAP_TILE);
        this.mCreateDataList.remove(this.mCreateData);
        this.mCreateData = null;
    }

    /** Removes refreshed cached tiles at deeper zoom levels that lie inside the given tile. */
    private void removeRefreshedBlindTile(TileCoord refreshTile, int zoomLevel) {
        // Only tiles coarser than the screen zoom can cover deeper cached tiles; at or beyond the
        // screen level there is nothing to remove.
        if (refreshTile.zoom >= zoomLevel) {
            return;
        }
        Set<TileCoord> removeTiles = new HashSet<>();
        for (Map.Entry<TileCoord, NTMapTileItem> entry : this.mTileTextureCache.entrySet()) {
            TileCoord drawTile = entry.getKey();
            NTMapTileItem item = entry.getValue();
            int zoomDiff = drawTile.zoom - refreshTile.zoom;
            if (zoomDiff > 0 && item.isRefresh()) {
                // A tile at zoom z covers a 2^d by 2^d block of tiles at zoom z+d. Example:
                // refresh tile zoom 10, x=3, y=5 and a cached tile at zoom 12 give d=2 and
                // tileCount 4, so x must be in [12,16) and y in [20,24).
                int tileCount = 1 << zoomDiff;
                int minX = refreshTile.x * tileCount;
                int maxX = minX + tileCount;
                int minY = refreshTile.y * tileCount;
                int maxY = minY + tileCount;
                if (drawTile.x >= minX && drawTile.x < maxX && drawTile.y >= minY && drawTile.y < maxY) {
                    removeTiles.add(drawTile);
                }
            }
        }
        // Removal happens after the scan because removeTileItem changes the cache being iterated.
        for (TileCoord removeTile : removeTiles) {
            removeTileItem(removeTile);
        }
    }

    /**
     * Records the number of tiles to draw as the MAP_TILE event maximum, but only while that
     * maximum still holds Integer.MAX_VALUE and there is at least one tile.
     */
    private void updateDrawableMaxTiles(RenderCallback renderCallback, NTRequiredTileInfo requiredTileList) {
        FrameTimer status = ((MapRenderer) renderCallback).frameTimer;
        FrameTimer.Event statusType = FrameTimer.Event.MAP_TILE;
        int size = requiredTileList.getDrawMaxTileList().size();
        FrameTimer.ObservedEvent item = status.events.get(statusType);
        if (item == null) {
            item = new FrameTimer.ObservedEvent();
            status.events.put(statusType, item);
        }
        if (item.max == Integer.MAX_VALUE && size > 0) {
            item.max = size;
        }
    }

    private void updateMapTileLayer(List<TileCoord> drawTiles) {
        // Queued results for tiles that are no longer drawn are dropped first, and their bitmaps
        // recycled.
        checkCreateList(drawTiles);
        this.mRemoveItemList.clear();
        this.mRemoveItemList.addAll(this.mShowItemList);
        this.mAddItemList.clear();
        for (TileCoord tile : drawTiles) {
            // Refreshed items are looked up too, so an outdated texture keeps showing until its
            // replacement is built.
            NTMapTileItem item = this.mTileTextureCache.get(tile);
            if (item != null) {
                this.mAddItemList.add(item);
            }
        }
        // Both differences are taken before the show list changes: remove = shown minus wanted,
        // then add = wanted minus shown. Reversing the two removeAll calls would shrink the add
        // list before it is used to compute the remove list.
        this.mRemoveItemList.removeAll(this.mAddItemList);
        this.mAddItemList.removeAll(this.mShowItemList);
        for (NTMapTileItem item2 : this.mRemoveItemList) {
            this.mMapTileLayer.textures.remove(item2.getTile());
        }
        for (NTMapTileItem item3 : this.mAddItemList) {
            this.mMapTileLayer.textures.put(item3.getTile(), item3.getTexture());
        }
        this.mShowItemList.removeAll(this.mRemoveItemList);
        this.mShowItemList.addAll(this.mAddItemList);
    }

    private void checkCreateList(List<TileCoord> drawTiles) {
        Iterator<NTMapTileLoadData> iterator = this.mCreateDataList.iterator();
        while (iterator.hasNext()) {
            NTMapTileLoadData data = iterator.next();
            if (!drawTiles.contains(data.getTile())) {
                data.getBitmap().recycle();
                iterator.remove();
            }
        }
    }

    /**
     * Only refreshed entries outside the draw set are removed; up-to-date entries are left for the
     * LRU capacity to manage.
     */
    private void checkCache(Set<TileCoord> drawTiles) {
        List<TileCoord> removeTileList = new ArrayList<>();
        for (Map.Entry<TileCoord, NTMapTileItem> entry : this.mTileTextureCache.entrySet()) {
            TileCoord tile = entry.getKey();
            if (!drawTiles.contains(tile) && entry.getValue().isRefresh()) {
                removeTileList.add(tile);
            }
        }
        for (TileCoord tile2 : removeTileList) {
            removeTileItem(tile2);
        }
    }

    private NTMapTileLoaderHandler.NTOnMapTileLoaderHandlerEventListener createMapTileLoaderHandlerEventListener() {
        return new NTMapTileLoaderHandler.NTOnMapTileLoaderHandlerEventListener() {
            @Override
            public INTNvPalette getPalette(NTMapRegion region) {
                return NTMapTileManager.this.mPaletteManager.getMapTilePaletteByRegion(region);
            }

            @Override
            public void onLoadMapTile(NTMapTileLoadData loadData) {
                // Called from the loader side, so the queue is appended under the manager's lock
                // that updateCamera also holds.
                synchronized (NTMapTileManager.this) {
                    NTMapTileManager.this.mCreateDataList.add(loadData);
                }
                NTMapTileManager.this.invalidate();
            }

            @Override
            public void onUpdate() {
                NTMapTileManager.this.invalidate();
            }

            @Override
            public void onUpdateSpec() {
                NTMapTileManager.this.mMapGLContext.notifyListeners(MapAction.ACTION_COPYRIGHT_REFRESH);
                NTMapTileManager.this.invalidate();
            }
        };
    }

    /**
     * Returns how many levels the given zoom sits above the level of the previous zoom index, or 0
     * when it is at the first index. Example: if the previous index maps to level 15, a zoom of 17
     * gives 2.
     */
    private int getCompUpperLevel(float zoom) {
        int baseZoomIndex = this.mMapStatusHelper.getLevel((int) zoom);
        if (baseZoomIndex == 0) {
            return 0;
        }
        GestureHandler mapStatusHelper = this.mMapStatusHelper;
        return (int) (zoom - mapStatusHelper.bridge.owner.sceneLayers.zoomIndexToLevel(baseZoomIndex - 1));
    }

    /**
     * Builds two sets: draw tiles, meaning each visible tile plus, for uncached ones, a chain of
     * parents to show meanwhile, and required tiles, meaning those missing from the cache.
     * Ancestor chains are added before the visible tiles themselves.
     */
    private NTRequiredTileInfo getRequiredTileList(List<TileCoord> drawTileList) {
        NTRequiredTileInfo requiredInfo = new NTRequiredTileInfo();
        List<TileCoord> requiredTiles = new LinkedList<>();
        for (TileCoord drawTile : drawTileList) {
            if (!hasCache(drawTile)) {
                requiredTiles.clear();
                int zoomLevel = drawTile.zoom;
                // Below zoom 9 no parent tiles are added, so a missing tile there is only
                // requested itself.
                if (9 <= zoomLevel) {
                    int upperLevel = 2;
                    if (this.mMapMode == MapTileMode.NORMAL) {
                        upperLevel = getCompUpperLevel(zoomLevel);
                    } else if (19.0f < zoomLevel) {
                        upperLevel = ((int) zoomLevel) - 19;
                    }
                    TileCoord requiredTile = drawTile;
                    // The walk adds upperLevel + 1 parents. Example: a zoom 12 tile with
                    // upperLevel 2 adds zoom 11, 10 and 9; with upperLevel 0 it still adds the
                    // zoom 11 parent.
                    while (requiredTile.zoom >= drawTile.zoom - upperLevel) {
                        requiredTile = requiredTile.parent();
                        requiredInfo.addDrawTile(requiredTile);
                        if (!hasCache(requiredTile)) {
                            requiredTiles.add(requiredTile);
                        }
                    }
                    if (!requiredTiles.isEmpty()) {
                        // The missing parents are collected fine to coarse and reversed, so the
                        // coarsest comes first.
                        Collections.reverse(requiredTiles);
                        requiredInfo.addRequiredTileList(requiredTiles);
                    }
                }
            }
        }
        for (TileCoord drawTile2 : drawTileList) {
            requiredInfo.addDrawTile(drawTile2);
            if (!hasCache(drawTile2)) {
                requiredInfo.addRequiredTile(drawTile2);
            }
        }
        return requiredInfo;
    }

    /**
     * An entry marked for refresh counts as not cached, which is how refreshCache triggers new
     * requests without removing textures.
     */
    private boolean hasCache(TileCoord key) {
        NTMapTileItem mapTileItem = this.mTileTextureCache.get(key);
        if (mapTileItem == null) {
            return false;
        }
        return !mapTileItem.isRefresh();
    }

    /**
     * Only matches results from the current generation, because stale ones will be discarded by
     * createItem anyway.
     */
    private boolean hasCreateList(TileCoord key) {
        for (NTMapTileLoadData data : this.mCreateDataList) {
            if (data.getTile().equals(key) && this.mRequestId == data.getRequestId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onDestroy() {
        this.mMapTileLoaderHandler.onDestroy();
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.mMapTileLoaderHandler.onPause();
        clearCache();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnload() {
        clearCache();
        // The texture pool is cleared under its own lock, after clearCache has disposed the items
        // that use it.
        synchronized (this.mTexturePool) {
            this.mTexturePool.pool.clear();
        }
        super.onUnload();
    }

    public int getMapMaxScale() {
        return this.mMapTileLoaderHandler.getMaxScale();
    }

    public void setMaxScale(int maxScale) {
        // Each of these setters only refreshes when the loader handler reports that the setting
        // actually changed.
        if (!this.mMapTileLoaderHandler.setMaxScale(maxScale)) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public void clearMapMaxScale() {
        if (!this.mMapTileLoaderHandler.clearMaxScale()) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public void setMapLocalMode(boolean localMode) {
        if (!this.mMapTileLoaderHandler.setLocalMode(localMode)) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public NTNvHeapMeshLoader getMeshLoader() {
        return this.mMapTileLoaderHandler.getMeshLoader();
    }

    public synchronized void setEnableWorldwideMap(boolean enable) {
        if (this.mMapRequestKey.isWorldwideEnable() == enable) {
            return;
        }
        // Changing the request key clears rather than refreshes, so tiles fetched with the old key
        // are never shown.
        this.mMapRequestKey = new NTMapRequestKey(enable);
        clearShowItems();
        clearCache();
        invalidate();
    }

    public boolean getIsCreateBusy() {
        return this.mMapTileLoaderHandler.getIsCreateBusy();
    }

    private boolean isNeedStandaloneVFormat() {
        // The road layer draws roads on its own when enabled, so it needs the separate road format.
        return this.mMapRoadLayer.enabled;
    }

    public synchronized void setAdjustableDashIntervals(float[] intervals) {
        this.mMapTileLoaderHandler.setAdjustableDashIntervals(intervals);
        refreshCache();
        invalidate();
    }

    public synchronized void setMapDrawPriority(MapDrawPriority mapDrawPriority) {
        if (this.mMapDrawPriority == mapDrawPriority) {
            return;
        }
        this.mMapDrawPriority = mapDrawPriority;
        // Only flagged here; updateCamera passes it to the loader handler on the render thread
        // before the next requests.
        this.mIsChangeDrawPriority = true;
        refreshCache();
        invalidate();
    }

    public void setMapMode(MapTileMode mapMode) {
        if (this.mMapMode == mapMode) {
            return;
        }
        // Satellite mode is ignored when no satellite loader was supplied, and the current mode
        // stays unchanged.
        if (mapMode == MapTileMode.SATELLITE && !this.mMapTileLoaderHandler.hasSatelliteLoader()) {
            return;
        }
        synchronized (this) {
            this.mMapMode = mapMode;
        }
        this.mMapGLContext.notifyListeners(MapAction.ACTION_COPYRIGHT_REFRESH);
        refreshCache();
        invalidate();
    }

    private synchronized void setRequestId(long requestId) {
        this.mRequestId = requestId;
    }

    public Set<String> getMapCopyright(int zoomLevel, NTGeoLocation center) {
        return this.mMapTileLoaderHandler.createCopyright(zoomLevel, center, this.mMapMode);
    }

    public void setPaletteRefreshStyle(PaletteRefreshStyle refreshStyle) {
        this.mPaletteRefreshStyle = refreshStyle;
    }

    public synchronized void setZoomRange(FloatRange2 range) {
        // A null range means every zoom is valid; a non-null range is copied into a new
        // FloatRange2.
        if (range == null) {
            this.mZoomRange = null;
        } else {
            this.mZoomRange = new FloatRange2(range);
        }
        invalidate();
    }

    private boolean isValidZoom(float zoom) {
        FloatRange2 zoomRange = this.mZoomRange;
        return zoomRange == null || zoomRange.contains(zoom);
    }
}
