/*
 * Keeps one overlay state per named additional-tile source and, on each camera update, turns that
 * state into textures on a tile overlay layer. The constructor builds one resource per loader, and
 * setCondition or the condition's own listener marks pending changes under the manager lock.
 * updateCamera then works through each resource in turn: it applies pending changes, checks zoom
 * validity, clamps the zoom, scans tiles plus their parents, lets the helper fetch them, and diffs
 * the helper's cached items into the layer. checkConditionUpdate writes into the layer that init
 * looks up by key, so init has to run before the first condition is applied.
 */
package com.sysazo.components.map3.render.manager.additiontile;

import traffic.regulation.UpdateMode;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.marker.TextureSprite2;

import app.overlay.LayerGroup;
import app.overlay.TileOverlayRenderer;

import map.geometry.DatumState;
import map.geometry.TileCoord;

import map.event.MapAction;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfoListener;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.additiontile.helper.NTAdditionTileHelper;
import com.sysazo.components.map3.render.manager.additiontile.type.NTAdditionTileItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 付加タイルの描画を行うレイヤー
 */
public class NTAdditionTileManager extends NTAbstractGLManager {

    /**
     * Number of extra parent levels the loop in getDrawTileList walks past: for a tile at zoom z
     * it stops once the ancestor drops below z - 2.
     */
    private static final int UPPER_ZOOM = 2;
    /**
     * Parent tiles are added only for scanned tiles at zoom 9 or deeper.
     */
    private static final int MIN_UPPER_ZOOM_LEVEL = 9;
    /**
     * Sentinel that makes updateCamera draw a fresh request id from System.nanoTime; clearCache
     * sets it so the frame after a cache clear uses a new id.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * タイルごとのパラメータを格納するクラス
     */
    public static class NTAdditionTileResource {
        /**
         * Supplies the server's min and max zoom used to clamp the requested zoom.
         */
        private NTAdditionTileServerInfoListener serverInfo;
        /**
         * Looked up by key in init; null when the overlay group has no child of that name.
         */
        private TileOverlayRenderer layer;
        private NTAdditionTileHelper helper;
        /**
         * Never null: the constructor and setCondition(null) both store a null-condition object
         * instead.
         */
        private NTAdditionTileCondition condition;
        /**
         * Pending change level (NONE, UPDATE or REFRESH); consumed and reset to NONE by
         * checkConditionUpdate on the next camera update.
         */
        private UpdateMode conditionState;
        /**
         * Items currently pushed into the layer, used as the old side of the diff in updateLayer.
         */
        private List<NTAdditionTileItem> showItemList;
        private boolean isPrevValidZoomLevel;

        private NTAdditionTileResource() {}
    }

    /**
     * Starts at 0, the long default, so a fresh id is drawn only after clearCache has reset it to
     * NO_REQUEST_ID.
     */
    private long mRequestId;
    /**
     * Scratch lists reused by every updateLayer call and shared by all resources, so their
     * contents are valid only within one call.
     */
    private final List<NTAdditionTileItem> mRemoveItemList = new LinkedList<>();
    private final List<NTAdditionTileItem> mAddItemList = new LinkedList<>();
    /**
     * One scanner shared by all resources; it is re-run for each resource with that resource's own
     * zoom level.
     */
    private final NTNvTileScanner mTileScanner;
    /**
     * Keys are the loader names from the constructor and also the child names init looks up in the
     * overlay group.
     */
    private final Map<String, NTAdditionTileResource> mManagerResourceMap = new HashMap<>();

    /**
     * Synchronized on the manager, the same lock the condition listener and setCondition take, so
     * condition changes never interleave with a frame.
     */
    @Override
    public synchronized void updateCamera(final GraphicContext gc, final RenderCallback cb) {
        // The callback is assumed to be a MapRenderer; its viewport and map settings drive the
        // scan.
        final MapRenderer mapRenderer = (MapRenderer) cb;

        NTNvCamera _camera = mapRenderer.viewport;

        // UIDの発行
        if (mRequestId == NO_REQUEST_ID) {
            // The same id is passed to every helper until clearCache resets it.
            setRequestId(System.nanoTime());
        }

        // 付加タイル設定ごとの設定を反映する
        Iterator<Entry<String, NTAdditionTileResource>> iterator = mManagerResourceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, NTAdditionTileResource> resourceEntry = iterator.next();
            NTAdditionTileResource resource = resourceEntry.getValue();

            // 変更されたコンディションを反映します.
            checkConditionUpdate(resource);

            // 描画対象でないズームレベルの場合はレイヤーのクリアのみ実行して
            // 次の付加タイル設定に移行します.
            final boolean isValidZoom = resource.condition.isValidZoom(_camera.getTileZoomLevel());
            if (resource.isPrevValidZoomLevel != isValidZoom) {
                // モードが切り替わったのでコピーライト表記を更新します.
                notifyRefreshCopyright();
                resource.isPrevValidZoomLevel = isValidZoom;
            }
            if (!isValidZoom) {
                // Tiles leave the layer, but the helper cache is kept so they can return without
                // reloading when the zoom becomes valid again.
                clearShowItems(resource);
                continue;
            }

            // 現在のカメラから付加タイル毎の調整済みのズームレベルを取得する。
            final int zoomLevel = calcRequestTileZoomLevel(_camera, resource);

            // スキャナーを更新して表示するタイルを取得する。
            final DatumState datumState = mapRenderer.mapSettings;
            // Parent tiles are added only when the condition does not ask to skip upper layers.
            final List<TileCoord> tileList = getDrawTileList(_camera, zoomLevel, datumState, !resource.condition.isSkipCompUpper());

            // The helper receives the full tile list; updateLayer then pushes only the tiles the
            // helper's cache already holds, so tiles still loading appear on a later frame.
            resource.helper.update(gc, cb, mRequestId, tileList);
            updateLayer(resource, tileList);
        }
    }

    @Override
    public void init() {
        // Binds each resource to the overlay layer named by its key; resources with no matching
        // child end up with a null layer.
        Iterator<Entry<String, NTAdditionTileResource>> iterator = mManagerResourceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, NTAdditionTileResource> entry = iterator.next();
            NTAdditionTileResource resource = entry.getValue();
            LayerGroup layerGroup = getGLLayerHelper().renderer.addTileOverlay;
            String key = entry.getKey();
            HashMap layerMap = layerGroup.childrenByName;
            resource.layer = !layerMap.containsKey(key) ? null : (TileOverlayRenderer) layerMap.get(key);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only helper caches are dropped; showItemList and the layer's entries stay as they are.
        final Iterator<NTAdditionTileResource> i = mManagerResourceMap.values().iterator();
        while (i.hasNext()) {
            final NTAdditionTileResource resource = i.next();
            resource.helper.clearCache();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final Iterator<NTAdditionTileResource> i = mManagerResourceMap.values().iterator();
        while (i.hasNext()) {
            final NTAdditionTileResource resource = i.next();
            resource.helper.clearCache();
        }
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        final Iterator<NTAdditionTileResource> i = mManagerResourceMap.values().iterator();
        while (i.hasNext()) {
            final NTAdditionTileResource resource = i.next();
            resource.helper.clearCache();
        }
        // The shared scanner is released after the caches are cleared.
        mTileScanner.destroy();
    }

    @Override
    public void onUnload() {
        super.onUnload();
        Iterator<NTAdditionTileResource> i = mManagerResourceMap.values().iterator();
        while (i.hasNext()) {
            NTAdditionTileResource resource = i.next();
            // Unload is forwarded to each helper; caches and shown items are not cleared here.
            resource.helper.onUnload();
        }
    }

    /**
     * コンストラクター.
     *
     * @param context    マップコンテキスト.
     * @param tileLoader 付加タイル取得周りの設定状態.
     */
    public NTAdditionTileManager(MapManagerContext context, Map<String, INTAdditionTileLoader> tileLoader) {
        // Each resource starts with a null condition and state NONE, so nothing is applied to its
        // layer until setCondition marks it.
        super(context);
        final Iterator<Entry<String, INTAdditionTileLoader>> i = tileLoader.entrySet().iterator();
        while (i.hasNext()) {
            final Entry<String, INTAdditionTileLoader> entry = i.next();
            NTAdditionTileResource resource = new NTAdditionTileResource();
            resource.serverInfo = entry.getValue().getServerInfo();
            resource.helper = new NTAdditionTileHelper(context, entry.getKey(), entry.getValue());
            resource.condition = NTAdditionTileCondition.createNullCondition();
            resource.conditionState = UpdateMode.NONE;
            resource.showItemList = new LinkedList<NTAdditionTileItem>();
            resource.isPrevValidZoomLevel = false;
            mManagerResourceMap.put(entry.getKey(), resource);
        }
        mTileScanner = new NTNvTileScanner();
    }

    /**
     * 付加タイルの表示条件の設定
     */
    public synchronized void setCondition(String keyName, NTAdditionTileCondition condition) {
        // Unknown keys are ignored.
        final NTAdditionTileResource resource = mManagerResourceMap.get(keyName);
        if (resource == null) {
            return;
        }
        final NTAdditionTileCondition prevCondition = resource.condition;
        // Identity check only: passing the same object again is a no-op, while null or an equal
        // but distinct condition still forces a REFRESH.
        if (prevCondition == condition) {
            return;
        }

        // Detaches the old condition so its later changes no longer mark this resource.
        prevCondition.setOnAdditionTileStatusChangeListener(null);

        // REFRESH makes the next camera update clear this resource's cache and reapply every
        // parameter.
        resource.conditionState = UpdateMode.REFRESH;
        if (condition != null) {
            condition.setOnAdditionTileStatusChangeListener(new NTAdditionTileCondition.NTOnAdditionTileStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isReinflate) {
                    // 変更があった場合の適用
                    synchronized (NTAdditionTileManager.this) {
                        // A reinflate always escalates to REFRESH; otherwise the state becomes
                        // UPDATE only while its code is below 2, so higher-coded pending states
                        // are left alone.
                        if (isReinflate) {
                            resource.conditionState = UpdateMode.REFRESH;
                        } else {
                            if (resource.conditionState.code < 2) {
                                resource.conditionState = UpdateMode.UPDATE;
                            }
                        }
                    }
                    // Called after the lock is released to request a redraw, whose camera update
                    // applies the mark.
                    invalidate();
                }
            });
            resource.condition = condition;
        } else {
            resource.condition = NTAdditionTileCondition.createNullCondition();
        }
        invalidate();
    }

    /**
     * 付加タイルの表示条件の削除
     */
    public synchronized void clearCondition(String keyName) {
        // Goes through setCondition, so clearing also marks a REFRESH and installs a null
        // condition.
        setCondition(keyName, null);
    }

    /**
     * 設定変更を反映して制御を変更.
     *
     * @param resource 付加タイル表示設定周りの状態.
     */
    private void checkConditionUpdate(NTAdditionTileResource resource) {
        // Nothing is touched on frames with no pending change; otherwise resource.layer must
        // already have been set by init.
        if (resource.conditionState == UpdateMode.NONE) {
            return;
        }

        // リフレッシュされたらキャッシュを破棄する
        if (resource.conditionState == UpdateMode.REFRESH) {
            // On REFRESH the cache is cleared before the parameters below are applied, so stale
            // textures never show with the new settings.
            clearCache(resource);
        }

        // コンディションの各種パラメータを付加タイルに適用
        if (resource.conditionState == UpdateMode.REFRESH || resource.conditionState == UpdateMode.UPDATE) {
            // 有効フラグの切替
            resource.helper.setEnabled(resource.condition.isEnabled());
            //アノテーションマスクが必要か否か
            resource.helper.setAnnotationMaskEnabled(resource.condition.isAnnotationMaskEnabled());
            // 描画優先度の変更
            resource.layer.pendingCount = resource.condition.getLayerPriority();
            // アルファ値の適用
            resource.layer.opacity = resource.condition.getAlpha();
            // ズーム補正値の適用
            resource.layer.zoomOffset = resource.condition.getTileZoomCorrection();
            // 色補正値の適用
            resource.layer.textureSource = (resource.condition.getColorMatrix4x4());
            // Colour offset goes into uvRect, next to the 4x4 colour matrix stored as
            // textureSource.
            resource.layer.uvRect = (resource.condition.getColorOffset());
            // 上位レイヤの描画除外処理の反映
            resource.layer.skipParentTiles = resource.condition.isSkipCompUpper();
            // コピーライトの再表示
            notifyRefreshCopyright();
        }
        // Any handled or unrecognised state is reset, so each change is applied once.
        resource.conditionState = UpdateMode.NONE;
    }

    /**
     * 指定リソースのタイルを描画対象から外し、さらにキャッシュをクリアする.
     *
     * @param resource 付加タイル表示設定周りの状態.
     */
    private synchronized void clearCache(NTAdditionTileResource resource) {
        // タイル取得用ID解除.
        setRequestId(NO_REQUEST_ID);
        // 描画タイルを削除.
        clearShowItems(resource);
        // タイル群キャッシュを削除.
        resource.helper.clearCache();
    }

    /**
     * Removes each shown tile's texture and bounds from the layer, then empties the list; the
     * items are not disposed and the helper cache keeps them.
     */
    private synchronized void clearShowItems(NTAdditionTileResource resource) {
        final List<NTAdditionTileItem> showItemList = resource.showItemList;
        final TileOverlayRenderer overlay = resource.layer;
        if (overlay == null || showItemList == null || showItemList.isEmpty()) {
            return;
        }
        Iterator<NTAdditionTileItem> i = showItemList.iterator();
        while (i.hasNext()) {
            final NTAdditionTileItem item = i.next();
            final TileCoord tile = item.getTile();
            overlay.loadedTiles.remove(tile);
            overlay.tileBounds.remove(tile);
        }
        showItemList.clear();
    }

    /**
     * 付加タイルにおいてmainタイルの情報を削除する.
     *
     * @param keyName 付加タイルのキー名.
     */
    public synchronized void clearMainDataCache(String keyName) {
        // keyName must be a registered key; the helper's main data is dropped first, then the
        // shown tiles and tile cache.
        NTAdditionTileResource resource = mManagerResourceMap.get(keyName);
        resource.helper.clearMainDataCache(keyName);
        clearCache(resource);
    }


    /**
     * タイル要求IDの登録
     */
    private synchronized void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * 要求するタイルのズームレベルの算出
     */
    private int calcRequestTileZoomLevel(final NTNvCamera camera, final NTAdditionTileResource resource) {
        // The sum is truncated, then clamped to the server's range; for example, camera zoom 14.7
        // with correction -1 gives (int) 13.7 = 13, and a server range of 5 to 12 lowers that to
        // 12.
        int zoomLevel = (int) (camera.getTileZoomLevel() + resource.condition.getTileZoomCorrection());
        // 補正後のズームレベルがサーバが対応しているズームレベルを超える場合は、
        // サーバ側が対応しているズームレベルに変換が必要
        if (zoomLevel < resource.serverInfo.getMinZoomLevel()) {
            zoomLevel = resource.serverInfo.getMinZoomLevel();
        }
        if (zoomLevel > resource.serverInfo.getMaxZoomLevel()) {
            zoomLevel = resource.serverInfo.getMaxZoomLevel();
        }
        return zoomLevel;
    }

    /**
     * 座標から描画対象を取得
     */
    private List<TileCoord> getDrawTileList(final NTNvCamera camera, final int zoomLevel, final DatumState datumState, boolean isUseDrawUpperLayer) {
        // The scanner is re-run with this resource's zoom, so the list it returns belongs to the
        // current resource only.
        mTileScanner.update(camera, zoomLevel, datumState);
        final List<TileCoord> tileList = this.mTileScanner.getTileList();
        final List<TileCoord> drawList = new ArrayList<>();
        for (TileCoord tile : tileList) {
            if (isUseDrawUpperLayer && MIN_UPPER_ZOOM_LEVEL <= tile.zoom) {
                // 上位タイルも描画対象に追加
                TileCoord tmp = tile;
                // If parent() lowers the zoom by one, a zoom-12 tile adds ancestors at 11, 10 and
                // 9 before itself, so parents precede their children in the list.
                while (tmp.zoom >= (tile.zoom - UPPER_ZOOM)) {
                    tmp = tmp.parent();
                    // Neighbouring tiles share ancestors, so parents are de-duplicated, by a
                    // linear search; the scanned tile itself is added without a check.
                    if (!drawList.contains(tmp)) {
                        drawList.add(tmp);
                    }
                }
            }
            drawList.add(tile);
        }
        return drawList;
    }

    /**
     * コピーライト表示の更新を通知する
     */
    private void notifyRefreshCopyright() {
        mMapGLContext.notifyListeners(MapAction.ACTION_COPYRIGHT_REFRESH);
    }

    /**
     * 付加タイルの表示更新
     *
     * @param resource 付加タイル設定結果.
     */
    private void updateLayer(NTAdditionTileResource resource, List<TileCoord> tileList) {
        // Computes a diff: remove = shown items not wanted now, add = wanted cached items not yet
        // shown.
        mRemoveItemList.clear();
        mRemoveItemList.addAll(resource.showItemList);
        mAddItemList.clear();

        // 現在読込んでいるタイルが対象外か確認する。
        for (TileCoord tile : tileList) {
            // Tiles not yet in the helper cache are skipped for this frame.
            final NTAdditionTileItem item = resource.helper.getCacheData(tile);
            if (item != null) {
                mAddItemList.add(item);
            }
        }

        // NTAdditionTileItem does not override equals, so matching is by identity; for example,
        // shown {A, B} with cached {B, C} gives remove {A} and add {C}, and showItemList becomes
        // {B, C}.
        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(resource.showItemList);

        // タイルの削除
        for (NTAdditionTileItem item : mRemoveItemList) {
            // Removal runs before addition, so when a new item object replaces an old one for the
            // same tile, the new texture is the one left in the layer.
            final TileOverlayRenderer overlay = resource.layer;
            final TileCoord tile = item.getTile();
            overlay.loadedTiles.remove(tile);
            overlay.tileBounds.remove(tile);
        }
        // タイルの追加
        for (NTAdditionTileItem item : mAddItemList) {
            // 境界ボックス情報が存在しない場合はテクスチャのみ追加する.
            final NTGeoRect boundingBox = item.getBoundingBox();
            // Without bounds only the texture is registered for the tile.
            if (boundingBox == null) {
                final TileOverlayRenderer overlay = resource.layer;
                final TileCoord tile = item.getTile();
                final TextureSprite2 texture = item.getTexture();
                overlay.loadedTiles.put(tile, texture);
            } else {
                final TileOverlayRenderer overlay = resource.layer;
                final TileCoord tile = item.getTile();
                final TextureSprite2 texture = item.getTexture();
                overlay.loadedTiles.put(tile, texture);
                overlay.tileBounds.put(tile, boundingBox);
            }
        }

        // Keeps showItemList in step with what the layer now holds, so the next diff starts from
        // the right state.
        resource.showItemList.removeAll(mRemoveItemList);
        resource.showItemList.addAll(mAddItemList);
    }

    public Set<String> getMapCopyright(float zoomLevel) {
        final Set<String> copyRightSet = new HashSet<String>();
        final Iterator<NTAdditionTileResource> i = mManagerResourceMap.values().iterator();
        while (i.hasNext()) {
            final NTAdditionTileResource resource = i.next();
            if (!resource.condition.isEnabled()) {
                continue;
            }
            if (!resource.condition.isValidZoom(zoomLevel)) {
                continue;
            }
            final List<String> copyright = resource.helper.getCopyright((int) zoomLevel);
            if (copyright != null) {
                copyRightSet.addAll(copyright);
            }
        }

        return copyRightSet;
    }

    public boolean hasKeyName(String keyName) {
        return mManagerResourceMap.containsKey(keyName);
    }

    public List<String> getKeyNameList() {
        // Returns a copy, so callers cannot change the manager's key set.
        return new ArrayList<String>(mManagerResourceMap.keySet());
    }
}
