/*
 * Keeps one set of map palettes per map region and swaps them in as palette data arrives from the
 * loader. Drawing code asks for a region's palette, which also adds that region to the draw set.
 * On each camera update, updatePalette destroys queued old palettes and sprites, pushes the zoom
 * level into the palette layers, builds textures, then asks the loader for meta data and, once
 * meta data exists, for the main data of each region not yet loaded. Each main result becomes
 * three palettes for its region, and the default region's palette is also handed to the road,
 * building, indoor and annotation layers. Setting changes either rebuild the key, which clears all
 * palettes on the next update, or are applied directly to the palettes already loaded.
 */
package com.sysazo.components.map3.render.manager.palette;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.annotation.SymbolLayer;

import app.map.marker.BitmapSprite;
import app.map.marker.TextureSprite;

import app.map.openedroad.OpenedRoadOverlay;

import app.marker.MarkerLayer;

import app.util.ranges.RangeUtils;

import app.map.building.BuildingLayer;

import app.map.indoor.MeshOverlay;
import app.map.ManagerListenerImpl;

import navi.map.road.RoadLayer;

import map.overlay2.PaletteController;

import traffic.regulation.LightingMode;
import traffic.regulation.MapDataType;
import traffic.regulation.SignalSource;
import traffic.regulation.ZoneType;

import oneway.OneWayAnnotationLayer;

import android.graphics.Bitmap;

import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.render.layer.annotationalongline.AnnotationAlongLineLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteInfo;
import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteSymbolPaint;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * パレットの管理クラス
 *
 */
public class NTPaletteManager extends NTAbstractGLManager {

    /**
     * Bounds for the palette density in setResolutionScale: display density times resolution scale
     * is clamped into 0.75..4.0. For example, density 3.0 with scale 2.0 gives 6.0, which is
     * stored as 4.0.
     */
    private static final float PALETTE_MAX_DENSITY = 4.0f;
    private static final float PALETTE_MIN_DENSITY = 0.75f;

    /**
     * Source of meta and main palette data, queried on the camera-update path. Its on-memory cache
     * is reset whenever the key changes or all palettes are cleared.
     */
    private final INTPaletteLoader mPaletteLoader;

    /**
     * Scratch camera that receives a copy of the viewport to compute mesh scale and zoom for
     * palette layer updates; it is destroyed in onDestroy.
     */
    private final NTNvCamera mUpdateLayerCamera;

    /**
     * Maps a region to its full palette info (palette plus icon and mark sprites). A region in
     * this map whose info is not possibly outdated is not requested again.
     */
    private final Map<NTMapRegion, NTPaletteInfo> mCurrentPaletteMap;
    /**
     * Maps a region to the wrapped palette handed to map tiles; each wrapper carries the polygon
     * paint overrides from mPalettePolygonPaintMap.
     */
    private final Map<NTMapRegion, NTNvPaletteWrapper> mMapTilePaletteMap;
    /**
     * Maps a region to the wrapped palette handed to annotations; each wrapper carries the symbol
     * paint overrides from mPaletteSymbolPaintMap.
     */
    private final Map<NTMapRegion, NTNvPaletteWrapper> mAnnotationPaletteMap;
    /**
     * Regions the drawing side has asked for, seeded with the default region so it is fetched
     * before any caller asks. Entries are only ever added here.
     */
    private final Set<NTMapRegion> mDrawRegionSet;

    /**
     * Latest meta info from the loader; while it is null, fetchMainDataIfNeeded requests no main
     * data.
     */
    private NTPaletteMetaInfoGroup mMetaInfoGroup;

    /**
     * Palettes removed by replacePalette or clearAllPalette wait here and are destroyed later in
     * updatePalette, not where they are removed.
     */
    private final List<INTNvPalette> mRemovedPaletteList = new LinkedList<>();
    /**
     * Old icon and mark sprites of replaced infos; updatePalette recycles their bitmaps and frees
     * their meshes with the GraphicContext it receives.
     */
    private final List<BitmapSprite> mRemovedTextureList = new LinkedList<>();

    /**
     * Integer.MIN_VALUE means no zoom has been applied yet, which makes the next update push
     * layers. It is reset after each replacement and by invalidatePaletteLevel.
     */
    private int mLatestZoomLevel = Integer.MIN_VALUE;
    /**
     * Mode bits combined from the data type and lighting codes; every palette built later gets
     * this mode.
     */
    private int mLatestPaletteMode;

    /**
     * Current key holding density, language, custom name and worldwide flag; updatePaletteKey
     * compares it with equals.
     */
    private NTPaletteKey mPaletteKey;
    /**
     * Set by updatePaletteKey and consumed once by updatePalette, which then clears all palettes.
     */
    private boolean mIsKeyUpdated;
    /**
     * Passed into every key built here and into each meta request; toggling it clears the palettes
     * immediately.
     */
    private boolean mWorldwideEnable = false;

    /**
     * Polygon paint overrides stored by zone type, so replacePalette can apply them again to each
     * new map tile wrapper.
     */
    private Map<ZoneType, NTPalettePolygonPaint> mPalettePolygonPaintMap = new HashMap<>();

    /**
     * Symbol paint overrides stored by signal source, so replacePalette can apply them again to
     * each new annotation wrapper.
     */
    private Map<SignalSource, NTPaletteSymbolPaint> mPaletteSymbolPaintMap = new HashMap<>();

    /**
     * The layer references are filled in init from the renderer. replacePalette and
     * clearAllPalette use them directly, so init must run before either is called.
     */
    private AnnotationAlongLineLayer mAnnotationAlongLineLayer;
    private OpenedRoadOverlay mOpenedRoadLayer;
    private SymbolLayer mNoteAnnotationLayer;
    private OneWayAnnotationLayer mOneWayAnnotationLayer;
    private MarkerLayer mMarkAnnotationLayer;
    private MeshOverlay mIndoorAreaLayer;
    private MeshOverlay mIndoorShapeLayer;
    private MeshOverlay mIndoorPartsLayer;
    private BuildingLayer mBuildingLayer;
    private RoadLayer mRoadLayer;

    /**
     * Set through setListener. updatePalette casts it to ManagerListenerImpl to reach the tile
     * manager, so it must be set before palettes are queued for removal.
     */
    private MapManagerContext.ManagerListener mListener;

    /**
     * Starts with empty maps, the default region and the default key. setResolutionScale then puts
     * the clamped display density into the key, which raises mIsKeyUpdated if that density differs
     * from the default key's.
     */
    public NTPaletteManager(MapManagerContext context, INTPaletteLoader paletteLoader) {
        super(context);
        mPaletteLoader = paletteLoader;
        mUpdateLayerCamera = new NTNvCamera();

        mCurrentPaletteMap = new HashMap<>();
        mMapTilePaletteMap = new HashMap<>();
        mAnnotationPaletteMap = new HashMap<>();

        mDrawRegionSet = new HashSet<>();
        mDrawRegionSet.add(NTMapRegion.createDefaultRegion());

        mPaletteKey = NTPaletteKey.createDefaultKey();
        mIsKeyUpdated = false;

        setResolutionScale(1.0f);

        NTPaletteCreator.deletePalette(mMapGLContext);
    }

    @Override
    public void init() {
        // The starting mode comes from the controller's day palette type and applied day/night
        // mode, falling back to NORMAL and DAY when either is unset.
        PaletteController pc = mMapGLContext.getMainFragment();
        MapDataType mapDataType = pc.dayPaletteType;
        if (mapDataType == null) mapDataType = MapDataType.NORMAL;
        LightingMode lightingMode = pc.appliedDayNightMode;
        if (lightingMode == null) lightingMode = LightingMode.DAY;
        setPaletteTypeMode(mapDataType, lightingMode);

        // Each layer reference is read from the renderer once here and kept for the manager's
        // lifetime.
        mAnnotationAlongLineLayer = getGLLayerHelper().renderer.annotationOverlay;
        mOpenedRoadLayer = getGLLayerHelper().renderer.zoneLayer;
        mNoteAnnotationLayer = getGLLayerHelper().renderer.routeOverlay;
        mOneWayAnnotationLayer = getGLLayerHelper().renderer.oneWayOverlay;
        mMarkAnnotationLayer = getGLLayerHelper().renderer.guideOverlay;
        mIndoorAreaLayer = getGLLayerHelper().renderer.meshOverlayA;
        mIndoorShapeLayer = getGLLayerHelper().renderer.meshOverlayB;
        mIndoorPartsLayer = getGLLayerHelper().renderer.meshOverlayC;
        mBuildingLayer = getGLLayerHelper().renderer.buildingLayer;
        mRoadLayer = getGLLayerHelper().renderer.nvLayer;
    }

    /**
     * Destroys every palette in the two wrapper maps and every palette info, then the scratch
     * camera, before the base teardown.
     */
    @Override
    public synchronized void onDestroy() {
        // マップタイル用パレット
        if (!mMapTilePaletteMap.isEmpty()) {
            for (INTNvPalette palette : mMapTilePaletteMap.values()) {
                palette.destroy();
            }
            mMapTilePaletteMap.clear();
        }
        // アノテーション用パレット
        if (!mAnnotationPaletteMap.isEmpty()) {
            for (INTNvPalette palette : mAnnotationPaletteMap.values()) {
                palette.destroy();
            }
            mAnnotationPaletteMap.clear();
        }
        // パレットを内包しているNTPaletteInfo
        if (!mCurrentPaletteMap.isEmpty()) {
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.destroy();
            }
            mCurrentPaletteMap.clear();
        }
        mUpdateLayerCamera.destroy();
        super.onDestroy();
    }

    @Override
    public synchronized void onStop() {
        super.onStop();
    }

    /**
     * Empties the pending sprite queue and calls clearTexture on each loaded palette info before
     * the base unload.
     */
    @Override
    public synchronized void onUnload() {
        mRemovedTextureList.clear();
        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            paletteInfo.clearTexture();
        }
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gl, RenderCallback callback) {
        super.updateCamera(gl, callback);
        updatePalette(gl, callback);
    }

    /**
     * 現在のカメラに応じて、使用するパレットを更新する。
     */
    private void updatePalette(GraphicContext gl, RenderCallback callback) {
        if (mDrawRegionSet.isEmpty()) {
            return;
        }

        // A key change only sets this flag; the palettes are cleared here on the camera-update
        // path, before the removal loops below, so the palettes queued by clearAllPalette are
        // destroyed in this same pass unless the tile manager is creating tiles.
        if (mIsKeyUpdated) {
            mIsKeyUpdated = false;
            clearAllPalette();
        }

        // The callback must be a MapRenderer; its viewport supplies the tile zoom and is copied
        // into mUpdateLayerCamera below.
        final NTNvCamera viewport = ((MapRenderer) callback).viewport;

        // 除去対象のパレットを破棄
        if (!mRemovedPaletteList.isEmpty()
                && !((ManagerListenerImpl) mListener).managerContext.getTileManager().getIsCreateBusy()) {
            for (INTNvPalette palette : mRemovedPaletteList) {
                if (palette == null) {
                    continue;
                }
                // Queued palettes are destroyed only while the map tile manager is not creating
                // tiles; otherwise they stay queued for a later pass.
                palette.destroy();
            }
            mRemovedPaletteList.clear();
        }
        // 除去対象のテクスチャを破棄
        if (!mRemovedTextureList.isEmpty()) {
            // For each queued sprite, the bitmap is recycled, the sprite is passed to prepare with
            // gl and then dropped, and the mesh is destroyed; the sprite and mesh fields are
            // nulled after release.
            for (BitmapSprite info : mRemovedTextureList) {
                if (info == null) {
                    continue;
                }
                final Bitmap bitmap = info.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                final TextureSprite sprite = info.sprite;
                if (sprite != null) {
                    sprite.prepare(gl);
                    info.sprite = null;
                }
                gl.destroyMeshAndBuffers(info.mesh);
                info.mesh = null;
            }
            mRemovedTextureList.clear();
        }

        // Truncates the float tile zoom, so 15.7 becomes 15 and layers update only when the whole
        // level changes.
        int zoomLevel = (int) viewport.getTileZoomLevel();
        // ズームレベルが変化したらパレットのレイヤーを更新
        if (mLatestZoomLevel != zoomLevel && !mCurrentPaletteMap.isEmpty()) {
            mLatestZoomLevel = zoomLevel;
            mUpdateLayerCamera.set(viewport);
            MapRenderer scope = (MapRenderer) callback;
            float tileZoomLevel = viewport.getTileZoomLevel();
            // Uses the gesture handler's scale level at the fractional zoom together with the
            // integer zoom to set the mesh scale and zoom passed to every palette's updateLayer.
            int renderSize = scope.gestureHandler.getScaleLevel(tileZoomLevel);
            mUpdateLayerCamera.setScaleInfoByTileZoomLevel(zoomLevel, renderSize);
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.getPalette().updateLayer(mUpdateLayerCamera.getMeshScale(), mUpdateLayerCamera.getMeshZoom());
            }
        }

        // 表示中のパレットに適用するテクスチャを生成する。
        updateTexture(gl);

        // Fetching runs after the texture step, so a palette installed during this pass gets its
        // textures on a later camera update.
        fetchMetaDataIfNeeded();
        fetchMainDataIfNeeded();
    }

    /**
     * パレットキーを更新する。
     * 現在のものと異なる場合にのみ更新される。
     *
     * @param paletteKey 更新対象パレットキー
     */
    private void updatePaletteKey(NTPaletteKey paletteKey) {
        // Equal keys are ignored, so setting the same language, density or name again neither
        // resets the cache nor clears palettes.
        if (mPaletteKey.equals(paletteKey)) {
            return;
        }
        // The loader cache is reset now, while the loaded palettes are cleared only on the next
        // updatePalette through mIsKeyUpdated.
        mPaletteKey = paletteKey;
        mIsKeyUpdated = true;
        mPaletteLoader.resetPaletteOnMemoryCache();
        invalidate();
    }

    /**
     * メタデータを取得可能であれば取得し、
     * NTPaletteManager#mMetaInfoGroupを更新する。
     */
    private void fetchMetaDataIfNeeded() {
        // Once meta info is held, the loader's isLatestSerial decides whether it needs checking
        // again.
        if (mMetaInfoGroup != null) {
            // 最新のシリアルを持つデータが取得済みか確認
            boolean isLatestSerial = mPaletteLoader.isLatestSerial(mMetaInfoGroup);
            if (isLatestSerial) {
                return;
            }
        }

        final NTPaletteMetaRequestParam metaParam;
        // The first request argument is false for the first fetch and true for a refresh of meta
        // info already held.
        if (mMetaInfoGroup == null) {
            metaParam = new NTPaletteMetaRequestParam(false, mWorldwideEnable, mPaletteKey);
        } else {
            metaParam = new NTPaletteMetaRequestParam(true, mWorldwideEnable, mPaletteKey);
        }
        final NTPaletteMetaRequestResult latestMetaResult = mPaletteLoader.getMetaCacheData(metaParam);
        // A cached result replaces mMetaInfoGroup only when it differs by equals. Any cache hit
        // ends the call without queueing; on a miss the request is queued and later passes look in
        // the cache again.
        if (latestMetaResult != null) {
            if (mMetaInfoGroup == null || !mMetaInfoGroup.equals(latestMetaResult.getMetaInfoGroup())) {
                mMetaInfoGroup = latestMetaResult.getMetaInfoGroup();

                invalidate();
            }
            return;
        }

        // メタデータが取得できないのであれば新規取得を行う。
        mPaletteLoader.addMetaRequestQueue(metaParam);
    }

    /**
     * メインデータを取得可能であれば取得し、
     * NTPaletteManager#mCurrentPaletteMapを更新する。
     */
    private void fetchMainDataIfNeeded() {
        if (mMetaInfoGroup == null) {
            return;
        }

        // Copies the set, so removing loaded regions does not change mDrawRegionSet.
        HashSet<NTMapRegion> targetRegionSet = new HashSet<>(mDrawRegionSet);

        // 取得済みの領域を取得対象から除く
        for (final NTMapRegion mapRegion : mCurrentPaletteMap.keySet()) {
            final NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(mapRegion);
            // A region is requested again while its info reports possibly outdated. For example,
            // if the draw set is {default, A} and only default is loaded and current, only A
            // remains.
            if (!paletteInfo.getIsPossiblyOutdated()) {
                // 取得済みパレット
                targetRegionSet.remove(mapRegion);
            }
        }

        if (targetRegionSet.isEmpty()) {
            // 使用可能パレットの全取得済み
            return;
        }

        // 表示中で未取得のディテールは取得する。
        for (final NTMapRegion mapRegion : targetRegionSet) {
            // Regions with no meta info are skipped and retried on every pass.
            NTPaletteMetaInfo paletteMetaInfo = mMetaInfoGroup.getMetaInfo(mapRegion.getRegion());
            if (paletteMetaInfo == null) {
                continue;
            }

            NTPaletteMainRequestParam mainParam;
            // Uses the current key if the region's meta info lists the custom name. Otherwise it
            // builds a key with the region's default detail palette name, keeping the density,
            // language and worldwide flag.
            if (paletteMetaInfo.hasCustomPalette(mPaletteKey.getName())) {
                mainParam = new NTPaletteMainRequestParam(mPaletteKey, mapRegion);
            } else {
                NTPaletteKey palletKey = new NTPaletteKey(
                        mPaletteKey.getDensity(),
                        mPaletteKey.getLang(),
                        paletteMetaInfo.getDefaultDetail().getPaletteName(),
                        mWorldwideEnable);
                mainParam = new NTPaletteMainRequestParam(palletKey, mapRegion);
            }

            // A cache hit installs the palette at once; a miss queues a main request.
            final NTPaletteMainRequestResult latestMainResult = mPaletteLoader.getMainCacheData(mainParam);
            if (latestMainResult != null) {
                // キャッシュから取得できたデータでパレットを置き換える。
                replacePalette(latestMainResult);
                continue;
            }

            // メインデータが取得できないのであれば新規取得を行う。
            mPaletteLoader.addMainRequestQueue(mainParam);
        }
    }

    /**
     * データからパレットを除去し置き換える
     *
     * @param mainRequestResult データ
     */
    private synchronized void replacePalette(NTPaletteMainRequestResult mainRequestResult) {
        // Old entries for the region in all three maps are queued rather than destroyed, because
        // updatePalette destroys them only while the tile manager is not creating tiles.
        final NTMapRegion mapRegion = mainRequestResult.getRequestParam().getRegion();

        if (mCurrentPaletteMap.containsKey(mapRegion)) {
            final NTPaletteInfo oldPaletteInfo = mCurrentPaletteMap.get(mapRegion);
            mRemovedPaletteList.add(oldPaletteInfo.getPalette());
            final BitmapSprite oldIcon = oldPaletteInfo.getIcon();
            if (oldIcon != null) {
                mRemovedTextureList.add(oldIcon);
            }
            final BitmapSprite oldMark = oldPaletteInfo.getMark();
            if (oldMark != null) {
                mRemovedTextureList.add(oldMark);
            }
            mCurrentPaletteMap.remove(mapRegion);
        }
        if (mMapTilePaletteMap.containsKey(mapRegion)) {
            final INTNvPalette oldPalette = mMapTilePaletteMap.get(mapRegion);
            mRemovedPaletteList.add(oldPalette);
            mMapTilePaletteMap.remove(mapRegion);
        }
        if (mAnnotationPaletteMap.containsKey(mapRegion)) {
            final INTNvPalette oldPalette = mAnnotationPaletteMap.get(mapRegion);
            mRemovedPaletteList.add(oldPalette);
            mAnnotationPaletteMap.remove(mapRegion);
        }

        // Decodes three palettes from the same zip data at the raw display density, differing only
        // in the two boolean flags. The first goes into the info, the second into the map tile map
        // and the third into the annotation map.
        final float density = mMapGLContext.getResources().getDisplayMetrics().density;
        final INTNvPalette palette = NTPaletteCreator.loadFromZipData(
                density,
                mainRequestResult.getMainInfo().getPaletteData(),
                true,
                false);
        final INTNvPalette mapTilePalette = NTPaletteCreator.loadFromZipData(
                density,
                mainRequestResult.getMainInfo().getPaletteData(),
                false,
                true);
        final INTNvPalette annotationPalette = NTPaletteCreator.loadFromZipData(
                density,
                mainRequestResult.getMainInfo().getPaletteData(),
                false,
                false);

        // Each new palette gets the latest mode; setModeToPalette skips null palettes.
        setModeToPalette(palette, mLatestPaletteMode);
        setModeToPalette(mapTilePalette, mLatestPaletteMode);
        setModeToPalette(annotationPalette, mLatestPaletteMode);

        mCurrentPaletteMap.put(mapRegion, new NTPaletteInfo(palette, mainRequestResult.getMainInfo().isLocalData()));
        // Wrappers are created only for non-null palettes, and every stored override is applied
        // before they go into the maps.
        if (mapTilePalette != null) {
            NTNvPaletteWrapper wrapper = new NTNvPaletteWrapper(mapTilePalette);
            for (Map.Entry<ZoneType, NTPalettePolygonPaint> entry : mPalettePolygonPaintMap.entrySet()) {
                wrapper.setModifyPolygonPaint(entry.getKey().label, entry.getValue());
            }
            mMapTilePaletteMap.put(mapRegion, wrapper);
        }
        if (annotationPalette != null) {
            NTNvPaletteWrapper wrapper = new NTNvPaletteWrapper(annotationPalette);
            for (Map.Entry<SignalSource, NTPaletteSymbolPaint> entry : mPaletteSymbolPaintMap.entrySet()) {
                wrapper.setModifyIconPaint(entry.getKey().label, entry.getValue());
            }
            mAnnotationPaletteMap.put(mapRegion, wrapper);
        }

        // Only the default region's palette goes to the shared layers. The along-line layer is
        // updated under its own lock with a flush flagged and its listener notified, and the
        // building renderer's cache is cleared only when its palette actually changes.
        if (mapRegion.isDefault()) {
            synchronized (mAnnotationAlongLineLayer) {
                mAnnotationAlongLineLayer.palette = palette;
                mAnnotationAlongLineLayer.pendingFlush = true;
                mAnnotationAlongLineLayer.notifyListener();
            }
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.palette = palette;
            }
            mIndoorAreaLayer.setPalette(palette);
            mIndoorShapeLayer.setPalette(palette);
            mIndoorPartsLayer.setPalette(palette);
            if (mBuildingLayer.palette != palette) {
                mBuildingLayer.palette = palette;
                final NTNvBuildingRenderer renderer = mBuildingLayer.renderer;
                renderer.setPalette(palette);
                renderer.clearCache();
            }
            mRoadLayer.palette = palette;
        }

        // Resetting the level makes the next camera update push the zoom layer into the new
        // palette even if the zoom has not changed.
        mLatestZoomLevel = Integer.MIN_VALUE;
        invalidate();
    }

    /**
     * Skips null palettes and calls setMode only when the palette's mode differs from the
     * requested one.
     */
    private void setModeToPalette(final INTNvPalette palette, int mode) {
        if (palette == null) {
            return;
        }

        if (palette.getMode() == mode) {
            return;
        }

        palette.setMode(mode);
    }

    /**
     * 表示中のパレットのテクスチャを生成し、各レイヤーに設定する。
     *
     * @param gl 描画コンテキスト
     */
    private void updateTexture(GraphicContext gl) {
        // For each info whose createTextureIfNeeded returns true, publishes its icon, symbol
        // bitmap and mark into the layer caches keyed by region; the default region's icon also
        // goes to the indoor parts layer.
        for (final Map.Entry<NTMapRegion, NTPaletteInfo> entry : mCurrentPaletteMap.entrySet()) {
            final NTMapRegion mapRegion = entry.getKey();
            final NTPaletteInfo paletteInfo = entry.getValue();
            if (paletteInfo.createTextureIfNeeded(gl)) {
                mOneWayAnnotationLayer.iconCache.put(mapRegion, paletteInfo.getIcon());
                mNoteAnnotationLayer.bitmapCache.put(
                        mapRegion,
                        paletteInfo.getPalette().getSymbolImage().getBitmap());
                mMarkAnnotationLayer.bitmapCache.put(mapRegion, paletteInfo.getMark());

                if (mapRegion.equals(NTMapRegion.createDefaultRegion())) {
                    mIndoorPartsLayer.icon = paletteInfo.getIcon();
                }
            }
        }
    }

    /**
     * マップタイルパレットを取得する
     *
     * @param mapRegion 対象リージョン
     * @return マップタイルパレット
     */
    public synchronized INTNvPalette getMapTilePaletteByRegion(NTMapRegion mapRegion) {
        // Asking registers the region so the next camera update fetches it; the result is null
        // until that region's palette is loaded.
        mDrawRegionSet.add(mapRegion);
        return mMapTilePaletteMap.get(mapRegion);
    }

    /**
     * マップアノテーションパレットを取得する
     *
     * @param mapRegion 対象リージョン
     * @return マップアノテーションパレット
     */
    public synchronized INTNvPalette getAnnotationPaletteByRegion(NTMapRegion mapRegion) {
        // Like the map tile getter, this registers the region and returns null until the
        // annotation wrapper exists.
        mDrawRegionSet.add(mapRegion);
        return mAnnotationPaletteMap.get(mapRegion);
    }

    /**
     * リージョンのパレットを取得する。
     *
     * @param mapRegion 対象リージョン
     * @return 取得できた場合はパレット、未取得の場合はnullを返す
     */
    public INTNvPalette getRegionPalette(NTMapRegion mapRegion) {
        // Unlike the two getters above, this adds the region to the draw set only when no info is
        // loaded for it.
        final NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(mapRegion);
        if (paletteInfo != null) {
            return paletteInfo.getPalette();
        }
        mDrawRegionSet.add(mapRegion);
        return null;
    }

    /**
     * パレットレイヤーを取得
     *
     * @return パレットレイヤー(なければ-1)
     */
    public synchronized int getPaletteLevel() {
        // Returns the layer of the first info in HashMap iteration order, or -1 when none is
        // loaded.
        if (mCurrentPaletteMap.isEmpty()) {
            return -1;
        }
        NTPaletteInfo paletteInfo = mCurrentPaletteMap.values().iterator().next();
        return paletteInfo.getPalette().getLayer();
    }

    /**
     * 次回のカメラ更新時にパレットレイヤーを更新させる。
     */
    public synchronized void invalidatePaletteLevel() {
        // Makes the zoom check in updatePalette pass on the next update that has palettes loaded.
        mLatestZoomLevel = Integer.MIN_VALUE;
    }

    public void setListener(MapManagerContext.ManagerListener listener) {
        mListener = listener;
    }

    /**
     * ユーザーの言語を設定する。
     *
     * @param language ユーザーの言語
     */
    public synchronized void setLanguage(String language) {
        // Rebuilds the key with the new language and the current density, name and worldwide flag.
        updatePaletteKey(new NTPaletteKey(mPaletteKey.getDensity(), language, mPaletteKey.getName(), mWorldwideEnable));
    }

    /**
     * 地表密度を設定する。
     *
     * @param resolutionScale 密度
     */
    public synchronized void setResolutionScale(float resolutionScale) {
        // For example, density 2.0 with scale 0.25 gives 0.5, which is raised to 0.75 before the
        // key is rebuilt.
        final float density = mMapGLContext.getResources().getDisplayMetrics().density;
        final float newDensity = RangeUtils.coerceIn(density * resolutionScale, PALETTE_MIN_DENSITY, PALETTE_MAX_DENSITY);
        updatePaletteKey(new NTPaletteKey(newDensity, mPaletteKey.getLang(), mPaletteKey.getName(), mWorldwideEnable));
    }


    /**
     * カスタムパレットを設定する。カスタムパレットを指定しても、パレットが存在しなければ通常のものが設定される。
     *
     * @param name カスタムパレット名
     */
    public synchronized void setCustomPaletteName(final String name) {
        // Rebuilds the key with the new name; fetchMainDataIfNeeded falls back to a region's
        // default palette when its meta info lacks this name.
        updatePaletteKey(
                new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), name, mWorldwideEnable));
    }

    /**
     * 設定しているカスタムパレットを解除し、通常のパレットで更新する。
     */
    public void clearCustomPalette() {
        setCustomPaletteName("");
    }

    /**
     * 現在のカスタムパレット名を取得する。
     *
     * @return パレット名
     */
    public String getCustomPalette() {
        return mPaletteKey.getName();
    }

    /**
     * 海外用地図データを使用するかの設定を行う。
     * 今回の変更が前回の設定と異なる場合パレットは一度クリアされる。
     *
     * @param enable 有効ならtrueを指定
     */
    public synchronized void setEnableWorldwideMap(boolean enable) {
        // Unlike the key setters, this clears the palettes at once under the lock instead of
        // raising the flag; requests read mWorldwideEnable directly.
        if (mWorldwideEnable == enable) {
            return;
        }

        mWorldwideEnable = enable;

        clearAllPalette();
    }

    /**
     * 読み込み済みパレットを全て削除する。
     */
    private synchronized void clearAllPalette() {
        // キャッシュをクリア
        mPaletteLoader.resetPaletteOnMemoryCache();

        // パレットクリア
        synchronized (mAnnotationAlongLineLayer) {
            // Layers are detached before their palettes are queued; every palette is queued rather
            // than destroyed, and the emptied maps make fetchMainDataIfNeeded request every drawn
            // region again. mMetaInfoGroup is kept.
            mAnnotationAlongLineLayer.palette = null;
            mAnnotationAlongLineLayer.pendingFlush = true;
            mAnnotationAlongLineLayer.notifyListener();
        }
        synchronized (mOpenedRoadLayer) {
            mOpenedRoadLayer.palette = null;
        }
        mIndoorAreaLayer.setPalette(null);
        mIndoorShapeLayer.setPalette(null);
        mIndoorPartsLayer.setPalette(null);
        if (mBuildingLayer.palette != null) {
            mBuildingLayer.palette = null;
            final NTNvBuildingRenderer renderer = mBuildingLayer.renderer;
            renderer.setPalette(null);
            renderer.clearCache();
        }
        mRoadLayer.palette = null;
        for (final NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            mRemovedPaletteList.add(paletteInfo.getPalette());
        }
        mRemovedPaletteList.addAll(mMapTilePaletteMap.values());
        mRemovedPaletteList.addAll(mAnnotationPaletteMap.values());

        // マップクリア
        mCurrentPaletteMap.clear();
        mMapTilePaletteMap.clear();
        mAnnotationPaletteMap.clear();
    }

    /**
     * マップを表示するためのパレット種別と日中夜間の種別を設定する。
     *
     * @param dayPaletteType      パレット種別
     * @param appliedDayNightMode 日中夜間の種別
     */
    public synchronized void setPaletteTypeMode(MapDataType dayPaletteType, LightingMode appliedDayNightMode) {
        // The mode is the bitwise OR of the two codes. It is stored for palettes built later and
        // applied to every palette already loaded.
        final int newMode = dayPaletteType.code | appliedDayNightMode.code;

        mLatestPaletteMode = newMode;
        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            setModeToPalette(paletteInfo.getPalette(), newMode);
        }
        for (INTNvPalette palette : mMapTilePaletteMap.values()) {
            setModeToPalette(palette, newMode);
        }
        for (INTNvPalette palette : mAnnotationPaletteMap.values()) {
            setModeToPalette(palette, newMode);
        }
        invalidate();
    }

    /**
     * マップタイルパレットのポリゴン描画設定を変更する。
     */
    public synchronized void setModifyPalettePaint(ZoneType objectType, NTPalettePolygonPaint polygonPalettePaint) {
        // Null arguments are ignored. The override is stored before the empty check so that
        // later-loaded wrappers still get it, and invalidate runs only when loaded wrappers exist.
        if (polygonPalettePaint == null || objectType == null) {
            return;
        }
        mPalettePolygonPaintMap.put(objectType, polygonPalettePaint);
        if (mMapTilePaletteMap.isEmpty()) {
            return;
        }
        for (final NTMapRegion mapRegion : mMapTilePaletteMap.keySet()) {
            mMapTilePaletteMap.get(mapRegion).setModifyPolygonPaint(objectType.label, polygonPalettePaint);
        }

        invalidate();
    }

    /**
     * マップタイルパレットのポリゴン描画設定の変更を解除する。
     */
    public synchronized void removeModifyPalettePaint(ZoneType objectType) {
        if (objectType == null) {
            return;
        }
        // The removal is stored first so new wrappers no longer get this override; loaded wrappers
        // drop it by label.
        mPalettePolygonPaintMap.remove(objectType);
        if (mMapTilePaletteMap.isEmpty()) {
            return;
        }
        for (final NTMapRegion mapRegion : mMapTilePaletteMap.keySet()) {
            mMapTilePaletteMap.get(mapRegion).removeModifyPolygonPaint(objectType.label);
        }

        invalidate();
    }

    /**
     * アノテーションパレットのアイコン描画設定を変更する。
     */
    public synchronized void setModifyPaletteSymbolPaint(SignalSource objectType, NTPaletteSymbolPaint symbolPalettePaint) {
        if (objectType == null || symbolPalettePaint == null) {
            return;
        }
        // The override is stored before the empty check so annotation wrappers created later in
        // replacePalette receive it too.
        mPaletteSymbolPaintMap.put(objectType, symbolPalettePaint);
        if (mAnnotationPaletteMap.isEmpty()) {
            return;
        }
        for (final NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
            mAnnotationPaletteMap.get(mapRegion).setModifyIconPaint(objectType.label, symbolPalettePaint);
        }

        invalidate();
    }

    /**
     * アノテーションパレットのアイコン描画設定の変更を解除する。
     */
    public synchronized void removeModifyPaletteSymbolPaint(SignalSource objectType) {
        if (objectType == null) {
            return;
        }
        // Removed from the stored map so replacePalette stops applying it; loaded annotation
        // wrappers drop it by label.
        mPaletteSymbolPaintMap.remove(objectType);
        if (mAnnotationPaletteMap.isEmpty()) {
            return;
        }
        for (final NTMapRegion mapRegion : mAnnotationPaletteMap.keySet()) {
            mAnnotationPaletteMap.get(mapRegion).removeIconPaint(objectType.label);
        }

        invalidate();
    }
}
