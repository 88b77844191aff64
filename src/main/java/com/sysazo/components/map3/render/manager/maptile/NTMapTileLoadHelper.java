/*
 * Builds map tile bitmaps. It first makes sure the meta info and every mesh a tile covers are held
 * in the mesh loader, asking the map loader for whatever is missing. It then draws one tile at a
 * time on a single background thread. postTileData refreshes meta, records a render task only for
 * tiles whose meshes are all cached, and hands at most one task for the current request id to the
 * executor. Tiles still waiting on meshes are picked up by a later postTileData call once the
 * loader's cache can supply them. Tile-to-mesh lists are memoized per tile and depend on the scale
 * cap, so changing the cap empties that memo.
 */
package com.sysazo.components.map3.render.manager.maptile;

import traffic.regulation.MapDrawPriority;

import app.util.CollectionFactory;

import app.map.MapRenderer;

import app.map.control.GestureHandler;

import map.geometry.DatumState;
import map.geometry.TileCoord;

import app.geo2.GeoUtils;

import app.map.MapManagerContext;

import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileRenderer;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileRendererTask;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * マップ取得ヘルパークラス.<br>
 * 地図のタイル取得に使う情報を保持します.
 */
public class NTMapTileLoadHelper {

    /** キャッシュする計算メッシュ数. */
    private static final int CALC_TIME_MESH_CACHE_CACHE_SIZE = 300;
    /** 地図リクエストに使うメッシュの数. */
    private static final int REQUIRED_MAX_MESH_FOR_TILE_SIZE = 15;
    /** ズーム4の地図リクエストに使うメッシュの数. */
    private static final int REQUIRED_MAX_MESH_FOR_ZOOM_4_TILE_SIZE = 42;
    /** ズーム5の地図リクエストに使うメッシュの数. */
    private static final int REQUIRED_MAX_MESH_FOR_ZOOM_5_TILE_SIZE = 16;
    /** デフォルトの最大拡大率. */
    private static final int DEFAULT_MAX_SCALE = 4;

    /**
     * Used only for getScaleLevel(zoom), which sets the detail level both for the mesh list of a
     * tile and for drawing it.
     */
    private final GestureHandler mMapStatusHelper;
    private final INTMapLoader mMapLoader;

    /**
     * Dereferenced without a null check from the renderer's palette lookup, the executor thread
     * and the mesh and meta paths, so it must be set before the first post call.
     */
    private NTOnMapTileLoadHelperListener mListener;

    /**
     * Holds vformats per mesh name and is handed to the renderer in the constructor, so meshes
     * pushed here are what the renderer draws from.
     */
    private NTNvHeapMeshLoader mVFormatCache;
    /**
     * Memo of tile to mesh names, capped at 300 entries; entries computed under an old scale cap
     * are dropped by setMaxScale.
     */
    private NTMapTileLruCache<String[]> mCalcTileMeshCache;
    private final NTMapTileRenderer mMapTileRenderer;
    /**
     * Used only to compute which meshes a tile covers, never to draw.
     */
    private final NTNvCamera mTileCamera;

    /**
     * Single thread, so at most one bitmap is built at a time, which mIsCreateBusy also relies on.
     */
    private ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Pending render tasks; added to only when all of a tile's meshes are cached, and changed
     * under this object's lock by the post methods and by the removal in createTileImageBitmap.
     */
    private List<NTMapTileRendererTask> mCreateTileList = CollectionFactory.newList();
    /**
     * Volatile because it is set on the posting thread and cleared on the executor thread; while
     * true, tryCreateTileImageBitmap submits nothing.
     */
    private volatile boolean mIsCreateBusy;

    private final DatumState mDatumSettings;

    /**
     * Null until the loader's cache returns meta; while null, postTileData makes no tasks and
     * postMeshData requests nothing.
     */
    private NTMapMetaRequestResult mMetaResult;

    private NTMapRequestKey mMapRequestKey;
    private boolean mIsLocalMode;
    /**
     * Kept within -3..4 by setMaxScale; caps the scale level used for both mesh lists and bitmaps.
     */
    private int mMaxScale;
    private MapDrawPriority mDrawPriority;

    /**
     * コンストラクタ.
     *
     * @param mapManagerContext 基本情報
     * @param mapLoader データを取得するマップローダー
     * @param datumSetting マップの測地系
     */
    public NTMapTileLoadHelper(final MapManagerContext mapManagerContext, final INTMapLoader mapLoader, final DatumState datumSetting) {
        // The renderer and the camera get the same pixel size, so the meshes computed for a tile
        // match the area the bitmap covers.
        int tileSize = GeoUtils.getTileSizePx(mapManagerContext);
        // Assumes the context's eventHolder is a MapRenderer; any other type makes this cast
        // throw.
        mMapStatusHelper = ((MapRenderer) mapManagerContext.eventHolder).gestureHandler;
        mMapLoader = mapLoader;
        mVFormatCache = new NTNvHeapMeshLoader(1);
        mCalcTileMeshCache = new NTMapTileLruCache<>(CALC_TIME_MESH_CACHE_CACHE_SIZE);
        mMapTileRenderer = new NTMapTileRenderer(tileSize);
        mMapTileRenderer.setMeshLoader(mVFormatCache);
        // The palette is looked up through mListener at draw time, so the listener only has to
        // exist before the first bitmap is built.
        mMapTileRenderer.setListener(new NTMapTileRenderer.NTMapTileRendererListener() {

            @Override
            public INTNvPalette getPalette(final NTMapRegion region) {
                return mListener.getPalette(region);
            }
        });
        mTileCamera = new NTNvCamera();
        mTileCamera.setTileSize(tileSize);
        mIsCreateBusy = false;
        mDatumSettings = datumSetting;
        mIsLocalMode = false;
        mMaxScale = DEFAULT_MAX_SCALE;
        mDrawPriority = MapDrawPriority.DEFAULT;
    }

    /**
     * タイル情報をチェックしてタイルの準備が出来ているかをチェック.<br>
     *
     * @param requestId リクエストID
     * @param tileList リクエストするタイルリスト
     */
    private void checkRequestTile(final long requestId, final Set<TileCoord> tileList) {
        // A tile gets a task only when it has none for this request id and no mesh had to be
        // queued: either none was missing, or requestMeshData took every missing one from the
        // loader's cache and returned false. Otherwise the tile is retried on a later call.
        for (TileCoord tile : tileList) {
            if (!hasCreateTask(requestId, tile)) {
                List<String> requireMeshList = getRequiredMesh(tile);
                if (requireMeshList.isEmpty()) {
                    mCreateTileList.add(new NTMapTileRendererTask(requestId, tile));
                } else {
                    if (!requestMeshData(requireMeshList)) {
                        mCreateTileList.add(new NTMapTileRendererTask(requestId, tile));
                    }
                }
            }
        }
    }

    /**
     * Runs on the executor thread. The scale is capped the same way as in getMeshArrayFromTile, so
     * the bitmap uses the meshes that were made ready; for example, a scale level of 6 with a cap
     * of 4 draws at 4.
     */
    private void createTileImageBitmap(final NTMapTileRendererTask targetTask) {
        int status = mMapStatusHelper.getScaleLevel(targetTask.getTile().zoom);
        int tileScale = Math.min(mMaxScale, status);
        Bitmap image = mMapTileRenderer.createTileBitmap(targetTask.getTile(), tileScale, mDatumSettings);
        // A null bitmap gives no callback, but the task is still removed below, so that tile needs
        // a new post to be tried again.
        if (image != null) {
            NTMapTileLoadData loadData = new NTMapTileLoadData(targetTask.getRequestId(), targetTask.getTile(), image);
            mListener.onLoadMapTile(loadData);
        }
        // Taken under the same lock the post methods hold while they walk and prune
        // mCreateTileList.
        synchronized (this) {
            mCreateTileList.remove(targetTask);
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Nothing is fetched while the held meta is still the latest; the three-argument param
        // with true is used only once a result is already held.
        if (mMetaResult == null
                || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
            NTMapMetaRequestParam metaRequestParam;
            if (mMetaResult == null) {
                metaRequestParam = new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode);
            } else {
                metaRequestParam = new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode, true);
            }
            NTMapMetaRequestResult cacheResult = mMapLoader.getMetaCacheData(metaRequestParam);
            // A cache hit replaces the meta at once and notifies the listener; a miss only queues
            // the request, and the result is read on a later post.
            if (cacheResult != null) {
                mMetaResult = cacheResult;
                onUpdateSpec();
            } else {
                mMapLoader.addMetaRequestQueue(metaRequestParam);
            }

        }
    }

    /**
     * Checks tiles in the set's iteration order and returns the first task that matches, or null
     * when none does.
     */
    private NTMapTileRendererTask getCreateContainsTask(final long requestId, final Set<TileCoord> tileList) {
        for (TileCoord tile : tileList) {
            for (NTMapTileRendererTask target : mCreateTileList) {
                if (target.isSameTask(requestId, tile)) {
                    return target;
                }
            }
        }
        return null;
    }

    private String[] getMeshArrayFromTile(final TileCoord tile) {
        // Keyed by tile alone, so a cached array reflects the scale cap in force when it was
        // computed; setMaxScale clears the memo for that reason.
        if (mCalcTileMeshCache.containsKey(tile)) {
            return mCalcTileMeshCache.get(tile);
        }
        int status = mMapStatusHelper.getScaleLevel(tile.zoom);
        int tileScale = Math.min(mMaxScale, status);
        // The shared camera is set to this tile just before calcMeshArray, which reads the
        // condition set last.
        mTileCamera.setConditionByTile(tile.x, tile.y, tile.zoom, tileScale, mDatumSettings);
        String[] meshList = mTileCamera.calcMeshArray();
        mCalcTileMeshCache.put(tile, meshList);
        return meshList;
    }

    /**
     * タイルに対応するメッシュのリストを取得.<br>
     *
     * @param tile タイル情報
     * @return タイルに対応するメッシュのリスト
     */
    private List<String> getRequiredMesh(final TileCoord tile) {
        // The returned names are the ones not yet in the mesh loader; an empty list means the tile
        // can be drawn now.
        List<String> requireMeshList = new LinkedList<>();
        String[] meshArray = getMeshArrayFromTile(tile);
        for (String name : meshArray) {
            // The camera's array may hold null slots; they are skipped.
            if (name == null) {
                continue;
            }
            if (!mVFormatCache.hasRegionCache(name)) {
                requireMeshList.add(name);
            }
        }
        return requireMeshList;
    }

    /**
     * Linear scan that stops repeated posts of the same request from queuing a tile twice.
     */
    private boolean hasCreateTask(final long requestId, final TileCoord tile) {
        for (NTMapTileRendererTask target : mCreateTileList) {
            if (target.isSameTask(requestId, tile)) {
                return true;
            }
        }
        return false;
    }

    private void onUpdateSpec() {
        mListener.onUpdateSpec();
    }

    /**
     * 保持している情報からリクエストを作成する.
     *
     * @param requiredMeshList リクエスト対象のメッシュのリスト
     * @return 要求を作った場合はtrue、作っていない場合はfalse
     */
    private boolean requestMeshData(final List<String> requiredMeshList) {
        // For each mesh, a loader cache hit is converted and pushed into the mesh loader at once,
        // while a miss is queued. The result is true if any mesh was queued. For example, with
        // three meshes of which two are cached, two are pushed, one is queued and the result is
        // true, so the tile waits. An empty list gives false.
        boolean isRequested = false;
        for (String mesh : requiredMeshList) {
            NTMapMainRequestParam requestParam = new NTMapMainRequestParam(mMapRequestKey, mesh, mIsLocalMode, mDrawPriority);
            NTMapMainRequestResult cacheResult = mMapLoader.getMainCacheData(requestParam);
            if (cacheResult != null) {
                // Maps each region's getRegion() value to its vformat, which is the form
                // pushRegionVFormats takes.
                HashMap vFormatMap = new HashMap<>();
                for (Map.Entry<NTMapRegion, NTMapMainInfo> entry : cacheResult.getMainInfoGroup().getMainInfoMap().entrySet()) {
                    vFormatMap.put(entry.getKey().getRegion(), entry.getValue().getVFormat());
                }
                mVFormatCache.pushRegionVFormats(mesh, vFormatMap);
                // Called once per cached mesh, so a list of n cached meshes notifies n times.
                onUpdateSpec();
            } else {
                mMapLoader.addMainRequestQueue(requestParam);
                isRequested = true;
            }
        }
        return isRequested;
    }

    private void tryCreateTileImageBitmap(final long requestId, final Set<TileCoord> tileList) {
        // Returns early while a bitmap is being built; the tasks are kept and picked up by a later
        // post.
        if (mIsCreateBusy || tileList.isEmpty() || mCreateTileList.isEmpty()) {
            return;
        }
        // Drops tasks from older request ids and tiles no longer in the set, so only the latest
        // request's tiles are drawn.
        for (Iterator<NTMapTileRendererTask> iterator = mCreateTileList.iterator(); iterator.hasNext();) {
            NTMapTileRendererTask task = iterator.next();
            if (task.getRequestId() != requestId) {
                iterator.remove();
            } else if (!tileList.contains(task.getTile())) {
                iterator.remove();
            }
        }
        final NTMapTileRendererTask targetTask = getCreateContainsTask(requestId, tileList);
        if (targetTask != null) {
            if (!mCreateExecutor.isShutdown()) {
                // Set before submitting, so posts made while this task runs return early; it is
                // cleared only after the bitmap is built and the task removed.
                mIsCreateBusy = true;
                mCreateExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        createTileImageBitmap(targetTask);
                        mIsCreateBusy = false;
                    }
                });
            }
        }
    }

    /**
     * 内部キャッシュのクリア.
     */
    public synchronized void clearCache() {
        // After clearing, every tile has its meshes recomputed and requested again on the next
        // post.
        mMapTileRenderer.clearCache();
        mVFormatCache.clear();
        mCalcTileMeshCache.clear();
    }

    /**
     * 拡大率の上限値のリセット.
     *
     * @return キャッシュをクリア/変更が行われなかった場合はfalse、行われた場合はtrue
     */
    public boolean clearMaxScale() {
        // Resets the cap to 4; the result is true only if the cap was something else.
        return setMaxScale(DEFAULT_MAX_SCALE);
    }

    /**
     * 保持しているメッシュとメタ情報から、指定ズームと位置に対応する著作権表示を取得する.<br>
     */
    public synchronized Set<String> getCopyright(final int nowZoom, final NTGeoLocation nwPointGeo) {
        // The result is null when there is no meta or no region is found, and otherwise a set that
        // may be empty.
        if (mMetaResult == null) {
            return null;
        }

        int status = mMapStatusHelper.getScaleLevel(nowZoom);

        List<String> meshNameList = new ArrayList<>();
        // Uses the mesh containing nwPointGeo at the current scale level and, when that level is
        // above 0, also the one a level below. For example, level 3 looks at levels 3 and 2.
        String regionMeshName = NTNvMesh.getName(nwPointGeo, status);
        List<String> regionMetaList = mVFormatCache.getRegion(regionMeshName);
        if (regionMetaList != null) {
            meshNameList.addAll(regionMetaList);
        }
        if (status > 0) {
            regionMeshName = NTNvMesh.getName(nwPointGeo, status - 1);
            regionMetaList = mVFormatCache.getRegion(regionMeshName);
            if (regionMetaList != null) {
                meshNameList.addAll(regionMetaList);
            }
        }

        if (meshNameList.isEmpty()) {
            return null;
        }

        final String zoomStr = String.valueOf(status);
        Set<String> copyrightSet = new HashSet<>();

        for (String meshName : meshNameList) {
            NTMapMetaInfo metaInfo = mMetaResult.getMetaInfoGroup().getMetaInfo(meshName);
            if (metaInfo == null) {
                continue;
            }
            if (metaInfo.getCopyright() == null) {
                continue;
            }

            Map<String, List<String>> copyright = metaInfo.getCopyright();
            if (copyright == null) {
                continue;
            }
            if (!copyright.containsKey(zoomStr)) {
                continue;
            }
            List<String> copyrightList = copyright.get(zoomStr);
            if (copyrightList != null && !copyrightList.isEmpty()) {
                copyrightSet.addAll(copyrightList);
            }
        }
        return copyrightSet;
    }

    public boolean getIsCreateBusy() {
        return mIsCreateBusy;
    }

    public int getMaxScale() {
        return mMaxScale;
    }

    /**
     * 内部保持しているメッシュローダーを返す.
     *
     * @return メッシュローダー
     */
    public NTNvHeapMeshLoader getMeshLoader() {
        return mVFormatCache;
    }

    /**
     * Does nothing.
     */
    public void init() {
        // nothing.
    }

    /**
     * 次の地図リクエストに必要な量のアップを行う.
     *
     * @param resurrectTile 復活タイルリスト
     */
    public void jumpUpVFormatCache(final Set<TileCoord> resurrectTile) {
        // タイルサイズに依存した領域上限と地図リクエストに必要なメッシュの数を取得する。
        int nvCacheSize = 0;
        // Adds up the mesh count one request needs per tile: 42 at zoom 4, 16 at zoom 5 and 15
        // otherwise. For example, tiles at zoom 4, 5 and 10 give 42+16+15 = 73.
        for (TileCoord tile : resurrectTile) {
            int zoom = tile.zoom;
            if (zoom == 4) {
                nvCacheSize += REQUIRED_MAX_MESH_FOR_ZOOM_4_TILE_SIZE;
            } else if (zoom == 5) {
                nvCacheSize += REQUIRED_MAX_MESH_FOR_ZOOM_5_TILE_SIZE;
            } else {
                nvCacheSize += REQUIRED_MAX_MESH_FOR_TILE_SIZE;
            }
        }
        mVFormatCache.jumpUpRegionCapacity(nvCacheSize);
    }

    /**
     * 内部保持しているリソースの解放.<br>
     */
    public void onDestroy() {
        // The flag is cleared and the executor shut down before the native objects are destroyed,
        // so later posts submit nothing.
        mIsCreateBusy = false;
        mCreateExecutor.shutdown();
        mMapTileRenderer.destroy();
        mVFormatCache.destroy();
        mTileCamera.destroy();
    }

    /**
     * Pauseイベント処理.<br>
     */
    public void onPause() {
        // Only the caches are cleared; pending tasks, the meta and the executor are kept.
        clearCache();
    }

    /**
     * 地図のメッシュデータをリクエストする
     *
     * @param requestMesh リクエストするメッシュリスト
     * @param mapRequestKey リクエストキー
     */
    public synchronized void postMeshData(final List<String> requestMesh, final NTMapRequestKey mapRequestKey) {
        // The key is stored for every later mesh and meta request.
        mMapRequestKey = mapRequestKey;
        fetchMetaRequestIfNeeded();
        // Unlike postTileData, this also returns when the held meta is outdated, so the caller has
        // to post again after new meta arrives.
        if (mMetaResult == null || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
            return;
        }
        // Capacity is raised by the full request size before the meshes already cached are
        // filtered out.
        mVFormatCache.jumpUpRegionCapacity(requestMesh.size());
        List<String> requestList = new ArrayList<>();
        for (String meshName : requestMesh) {
            if (!mVFormatCache.hasRegionCache(meshName)) {
                requestList.add(meshName);
            }
        }
        requestMeshData(requestList);
    }

    /**
     * タイルのビットマップ生成タスクをポストする.
     *
     * @param requestId リクエストID
     * @param tileSet リクエストするタイルセット
     * @param mapRequestKey リクエストキー
     */
    public synchronized void postTileData(final long requestId, final Set<TileCoord> tileSet, final NTMapRequestKey mapRequestKey) {
        // The same key is used for the meta and mesh requests made on this call.
        mMapRequestKey = mapRequestKey;
        fetchMetaRequestIfNeeded();
        if (mMetaResult == null) {
            return;
        }

        // Tasks are recorded before the draw attempt, so a tile whose meshes all came from cache
        // can be drawn in the same call.
        checkRequestTile(requestId, tileSet);
        tryCreateTileImageBitmap(requestId, tileSet);
    }

    public void setAdjustableDashIntervals(float[] adjustableDashIntervals) {
        mMapTileRenderer.setAdjustableDashIntervals(adjustableDashIntervals);
    }

    public void setListener(final NTOnMapTileLoadHelperListener listener) {
        mListener = listener;
    }

    /**
     * Returns true only when the mode changes; caches are kept, and only later requests carry the
     * new mode.
     */
    public boolean setLocalMode(final boolean isLocalMode) {
        if (mIsLocalMode == isLocalMode) {
            return false;
        }
        mIsLocalMode = isLocalMode;
        return true;
    }

    public synchronized void setMapDrawPriority(final MapDrawPriority priority) {
        // On a change, pending tasks and all caches are dropped, so meshes are requested again
        // with the new priority in their request param.
        if (mDrawPriority == priority) {
            return;
        }
        mDrawPriority = priority;
        mCreateTileList.clear();
        clearCache();
    }

    public boolean setMaxScale(final int maxScale) {
        // Clamps to -3..4, so 7 becomes 4 and -5 becomes -3.
        int newMaxScale = maxScale;
        if (newMaxScale < -3) {
            newMaxScale = -3;
        } else if (newMaxScale > 4) {
            newMaxScale = 4;
        }
        if(mMaxScale == newMaxScale) {
            return false;
        }
        mMaxScale = newMaxScale;
        // Only the tile-to-mesh memo is cleared, because mesh lists depend on the cap; the mesh
        // data already held is kept.
        mCalcTileMeshCache.clear();
        return true;
    }

    /**
     * getPalette is called by the renderer while drawing, onLoadMapTile on the executor thread,
     * and onUpdateSpec on the posting thread when meta or cached mesh data is taken in.
     */
    public interface NTOnMapTileLoadHelperListener {

        /**
         * メッシュに適した色情報を返します.
         *
         * @param region メッシュ
         * @return 適した色情報
         */
        INTNvPalette getPalette(final NTMapRegion region);

        /**
         * 地図タイルの読み込みが完了した場合.
         *
         * @param loadData 読み込んだ地図タイル
         */
        void onLoadMapTile(NTMapTileLoadData loadData);

        /**
         * 新しいデータが到着した場合.<br>
         * マップのアップデートが必要.
         */
        void onUpdate();

        /**
         * 新しいメタ情報が到着した場合.
         */
        void onUpdateSpec();
    }
}
