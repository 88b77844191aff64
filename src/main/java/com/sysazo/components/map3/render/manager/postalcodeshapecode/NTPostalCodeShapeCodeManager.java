/*
 * Collects postal code shape identifiers for the map meshes in view and hands them to the area
 * polygon manager on each camera update. When the tile zoom is at least 12 and requests are
 * enabled, it copies the viewport into a calculation camera rescaled by REQUEST_SCALE to get mesh
 * names. It then checks the meta serial, gathers identifiers from a per-mesh LRU cache and queues
 * loader requests for meshes not yet cached. Results the loader already holds are cached during
 * one pass but only reach the polygon manager on a later pass. Starting or stopping requests,
 * onStop and a new meta serial all clear the cache, and every one of these except onStop also
 * invalidates.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapecode;

import app.map.GLCameraWrapper;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import androidx.annotation.NonNull;

import app.map.cache.LruCache2;

import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 郵便番号識別子の管理クラス.
 */
public class NTPostalCodeShapeCodeManager extends NTAbstractGLManager {

    private final INTPostalCodeShapeCodeLoader mPostalCodeShapeCodeLoader;

    /**
     * This is only the starting capacity; before reading the cache, updateCamera calls
     * jumpUpCapacity with the number of visible meshes.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /** 郵便番号多角形表示最小ズーム */
    private static final float SHOW_MIN_ZOOM_LEVEL = 12.0F;
    /**
     * Passed with the tile zoom level to setScaleInfoByTileZoomLevel when preparing the camera
     * that picks the request meshes.
     */
    private static final int REQUEST_SCALE = 2;

    /** 郵便番号識別子Set */
    private final LruCache2<String, LinkedHashSet<String>> mCodeCache;
    /** 郵便番号リクエスト有効フラグ */
    private boolean mRequestEnable = false;
    /** 計算用カメラ */
    private final GLCameraWrapper mCalculationCamera;
    /** 多角形データメタリクエスト結果 */
    private NTPostalCodeShapeCodeMetaRequestResult mMetaResult;

    public NTPostalCodeShapeCodeManager(MapManagerContext mapGlContext, @NonNull INTPostalCodeShapeCodeLoader shapeCodeLoader) {
        super(mapGlContext);

        mPostalCodeShapeCodeLoader = shapeCodeLoader;
        mCodeCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        // Separate from the viewport: each pass copies the viewport into it and then rescales it
        // for the mesh calculation.
        mCalculationCamera = new GLCameraWrapper();
    }

    @Override
    public void init() {
        // Do nothing.
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    /**
     * 郵便番号ポリゴンデータのリクエストを許可する.
     */
    public void startPostalCodeShapeCode() {
        // Only a real change of state clears the cache and invalidates; calling start while
        // already started does nothing.
        if (!mRequestEnable) {
            mRequestEnable = true;
            refreshCondition();
        }
    }

    /**
     * 郵便番号ポリゴンデータのリクエストを禁止する.
     */
    public void stopPostalCodeShapeCode() {
        if (mRequestEnable) {
            mRequestEnable = false;
            refreshCondition();
        }
    }

    /**
     * キャッシュのクリア.
     */
    private void clearCache() {
        mCodeCache.clear();
    }

    /**
     * 郵便番号識別子メインリクエスト.
     */
    private void fetchMainRequestIfNeeded(List<String> meshNameList) {
        // A hit copies the code list into a LinkedHashSet, which drops duplicates and keeps their
        // order, and caches it under the mesh name taken from the result's param. These
        // identifiers are not added to the current pass's set; they reach the polygon manager on a
        // later pass that finds them in the cache. A miss queues a main request.
        for (String meshName : meshNameList) {
            final NTPostalCodeShapeCodeMainRequestParam requestParam = new NTPostalCodeShapeCodeMainRequestParam(meshName);
            final NTPostalCodeShapeCodeMainRequestResult requestResult = mPostalCodeShapeCodeLoader.getMainCacheData(requestParam);
            if (requestResult != null) {
                LinkedHashSet<String> postalCodeShapeCodeList = new LinkedHashSet<>(requestResult.getMainInfo().getCodeList());
                mCodeCache.put(requestResult.getRequestParam().getMeshName(), postalCodeShapeCodeList);

            } else {
                mPostalCodeShapeCodeLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * 郵便番号識別子メタリクエスト.
     */
    private void fetchMetaRequestIfNeeded() {
        // 今持っているデータよりも新しい場合のみ取得をする
        if (mMetaResult == null || !mPostalCodeShapeCodeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            // The param carries an empty serial when no meta is held yet, otherwise the held
            // serial. This branch runs only when nothing is held or the loader reports the held
            // serial as not the latest.
            final NTPostalCodeShapeCodeMetaRequestParam requestParam = mMetaResult == null ? new NTPostalCodeShapeCodeMetaRequestParam("")
                    : new NTPostalCodeShapeCodeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            final NTPostalCodeShapeCodeMetaRequestResult requestResult = mPostalCodeShapeCodeLoader.getMetaCacheData(requestParam);
            if (requestResult != null) {
                // メタ情報が前回取得した時より新しい場合のみ取得
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(requestResult.getMetaInfo().getSerial())) {
                    // Only a different serial replaces the held meta. The cache is then cleared so
                    // identifiers cached under the old serial are fetched again.
                    mMetaResult = requestResult;
                    clearCache();
                    invalidate();
                }
            } else {
                mPostalCodeShapeCodeLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    /**
     * 描画の再計算.
     */
    private synchronized void refreshCondition() {
        // Shared by start and stop so that no identifiers cached before the switch are reused.
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback callback) {
        updatePostalCodeShapeCode(callback);
    }

    private void updatePostalCodeShapeCode(RenderCallback callback) {
        MapRenderer renderCallback = (MapRenderer) callback;
        float zoomLevel = renderCallback.viewport.getTileZoomLevel();
        // 最小ズームレベル未満であれば無視
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL) {
            // Below 12, for example at 11.5, this returns before the enable check. The cache is
            // kept, and the polygon manager gets no set this pass.
            return;
        }

        if (!mRequestEnable) {
            // リクエストフラグがオフはキャッシュをクリアだけして終了
            clearCache();
            // While disabled, nothing is requested and the polygon manager is not called.
            return;
        }
        mCalculationCamera.set(renderCallback.viewport);
        // リクエスト用zoomLevelに変更
        mCalculationCamera.setScaleInfoByTileZoomLevel(zoomLevel, REQUEST_SCALE);
        String[] drawMeshArray = mCalculationCamera.calcDrawRectMeshArray();
        // With no visible meshes, there is no meta or main request and no call to the polygon
        // manager.
        if (drawMeshArray == null || 0 == drawMeshArray.length) {
            return;
        }

        // メタ情報のリクエスト
        fetchMetaRequestIfNeeded();
        // リクエスト対象
        List<String> requestList = new ArrayList<>();

        final LinkedHashSet<String> postalCodeShapeCodeList = new LinkedHashSet<>();
        // キャッシュデータがある場合はそちらを採用
        mCodeCache.jumpUpCapacity(drawMeshArray.length);
        // Cached meshes add their identifiers to the union, and the others go to the request list.
        // For example, with 4 visible meshes and 3 cached, the union of those 3 sets is passed on
        // and 1 mesh is looked up.
        for (String meshName : drawMeshArray) {
            final LinkedHashSet<String> cachePostalCodeShapeCode = mCodeCache.get(meshName);
            if (cachePostalCodeShapeCode != null) {
                postalCodeShapeCodeList.addAll(cachePostalCodeShapeCode);
            } else {
                requestList.add(meshName);
            }
        }
        // 表示していない（キャッシュがない）ものを取得する
        fetchMainRequestIfNeeded(requestList);
        // The manager is found by its name in the shared context and cast. The set passed may be
        // empty when nothing is cached yet.
        NTPostalCodeShapeAreaPolygonManager postalCodeShapeAreaPolygonManager
                = (NTPostalCodeShapeAreaPolygonManager) mMapGLContext.managers.get("NTPostalCodeShapeAreaPolygonManager");
        postalCodeShapeAreaPolygonManager.addPostalCodeShapeAreaPolygonSet(postalCodeShapeCodeList);
    }

}
