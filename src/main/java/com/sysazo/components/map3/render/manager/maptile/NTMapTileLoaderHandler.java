package com.sysazo.components.map3.render.manager.maptile;

import traffic.regulation.MapDrawPriority;
import traffic.regulation.MapTileMode;

import map.geometry.TileCoord;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestResult;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * マップ取得ハンドラ
 */
public class NTMapTileLoaderHandler {

    /** 地図データ読み込みヘルパー. */
    private final NTMapTileLoadHelper mMapTileLoadHelper;
    /** 衛星写真画像ローダ. */
    private final INTMapSatelliteLoader mSatelliteLoader;
    /** 衛星写真メタリクエスト結果. */
    private NTMapSatelliteMetaRequestResult mSatelliteMetaResult;

    /** マップ読み込みイベント通知クラス. */
    private NTOnMapTileLoaderHandlerEventListener mListener;

    /**
     * コンストラクタ
     *
     * @param mapTileLoadHelper 地図データ読み込みヘルパー
     * @param satelliteLoader 衛星画像読み込み
     */
    public NTMapTileLoaderHandler(final NTMapTileLoadHelper mapTileLoadHelper, final INTMapSatelliteLoader satelliteLoader) {
        // The helper gets its listener here, but it forwards to mListener, which stays null until
        // setListener.
        mMapTileLoadHelper = mapTileLoadHelper;
        mMapTileLoadHelper.setListener(createMapTileLoadHelperListener());
        mSatelliteLoader = satelliteLoader;
    }

    private NTMapTileLoadHelper.NTOnMapTileLoadHelperListener createMapTileLoadHelperListener() {
        // Every callback, including onUpdate, is passed through unchanged.
        return new NTMapTileLoadHelper.NTOnMapTileLoadHelperListener() {

            @Override
            public INTNvPalette getPalette(NTMapRegion region) {
                return mListener.getPalette(region);
            }

            @Override
            public void onLoadMapTile(NTMapTileLoadData loadData) {
                mListener.onLoadMapTile(loadData);
            }

            @Override
            public void onUpdate() {
                mListener.onUpdate();
            }

            @Override
            public void onUpdateSpec() {
                mListener.onUpdateSpec();
            }
        };
    }

    /**
     * Cached images are delivered synchronously on the calling thread with the request id; any
     * tile not cached is queued.
     */
    private void fetchMainRequestIfNeeded(final long requestId, final Set<TileCoord> tileSet) {
        for (TileCoord tile : tileSet) {
            NTMapSatelliteMainRequestParam requestParam = new NTMapSatelliteMainRequestParam(tile);
            NTMapSatelliteMainRequestResult result = mSatelliteLoader.getMainCacheData(requestParam);
            if (result != null) {
                NTMapTileLoadData loadData = new NTMapTileLoadData(requestId, tile, result.getMainInfo().getSatelliteImage());
                mListener.onLoadMapTile(loadData);
            } else {
                mSatelliteLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * Refetches only when no meta is held or the loader reports the held serial as stale; once a
     * result exists, the request carries the held serial.
     */
    private void fetchMetaRequestIfNeeded() {
        if (mSatelliteMetaResult == null ||
                !mSatelliteLoader.isLatestMeta(mSatelliteMetaResult.getMetaInfo().getSerial())) {

            NTMapSatelliteMetaRequestParam metaRequestParam;
            if (mSatelliteMetaResult == null) {
                metaRequestParam = new NTMapSatelliteMetaRequestParam("");
            } else {
                metaRequestParam = new NTMapSatelliteMetaRequestParam(mSatelliteMetaResult.getMetaInfo().getSerial());
            }

            NTMapSatelliteMetaRequestResult cacheResult = mSatelliteLoader.getMetaCacheData(metaRequestParam);
            if (cacheResult != null) {
                // 同一データは反応しない。
                if (mSatelliteMetaResult == null ||
                        !mSatelliteMetaResult.getMetaInfo().getSerial().equals(cacheResult.getMetaInfo().getSerial())) {
                    mSatelliteMetaResult = cacheResult;
                    mListener.onUpdateSpec();
                }
            } else {
                // A miss only queues the request; the result is read from the loader's cache on a
                // later satellite post.
                mSatelliteLoader.addMetaRequestQueue(metaRequestParam);
            }
        }
    }

    /**
     * 内部キャッシュのクリア.
     */
    public void clearCache() {
        mMapTileLoadHelper.clearCache();
    }

    /**
     * 拡大率の上限値のリセット.
     *
     * @return キャッシュをクリア/変更が行われなかった場合はfalse、行われた場合はtrue
     */
    public boolean clearMaxScale() {
        return mMapTileLoadHelper.clearMaxScale();
    }

    public Set<String> createCopyright(final int nowZoom, final NTGeoLocation nwPointGeo, final MapTileMode mapType) {
        Set<String> copyrightSet = new LinkedHashSet<>();
        Set<String> mapTileCopyrightSet = mMapTileLoadHelper.getCopyright(nowZoom, nwPointGeo);
        if (mapTileCopyrightSet != null && !mapTileCopyrightSet.isEmpty()) {
            copyrightSet.addAll(mapTileCopyrightSet);
        }
        if (mapType == MapTileMode.SATELLITE && mSatelliteLoader != null) {
            if (mSatelliteMetaResult != null) {
                List<String> copyrightStrList = (List<String>) mSatelliteMetaResult.getMetaInfo().getCopyright().get(String.valueOf(nowZoom));
                if (copyrightStrList != null && !copyrightStrList.isEmpty()) {
                    copyrightSet.addAll(copyrightStrList);
                }
            }
        }
        return copyrightSet;
    }

    /**
     * 現時点で地図タイルを生成中の場合はtrue、それ以外はfalse
     */
    public boolean getIsCreateBusy() {
        return mMapTileLoadHelper.getIsCreateBusy();
    }

    /**
     * 最大の拡大率を取得.
     */
    public int getMaxScale() {
        return mMapTileLoadHelper.getMaxScale();
    }

    /**
     * 内部保持しているメッシュローダーを返す.
     *
     * @return メッシュローダー
     */
    public NTNvHeapMeshLoader getMeshLoader() {
        return mMapTileLoadHelper.getMeshLoader();
    }

    /**
     * 衛星写真画像ローダがセットされているかどうかを取得.
     *
     * @return 衛星写真画像ローダーがセットされている場合はtrue, それ以外はfalse
     */
    public boolean hasSatelliteLoader() {
        return mSatelliteLoader != null;
    }

    public void init() {
        mMapTileLoadHelper.init();
    }

    /**
     * 地図リクエストに必要な量のアップを行う.
     *
     * @param resurrectTile 復活タイルリスト
     */
    public void jumpUpVFormatCache(final Set<TileCoord> resurrectTile) {
        mMapTileLoadHelper.jumpUpVFormatCache(resurrectTile);
    }

    /**
     * 内部保持しているリソースの解放.<br>
     */
    public void onDestroy() {
        mMapTileLoadHelper.onDestroy();
    }

    /**
     * Pauseイベント処理.<br>
     */
    public void onPause() {
        mMapTileLoadHelper.onPause();
    }

    /**
     * 地図のメッシュデータをリクエストする
     *
     * @param requestMesh リクエストするメッシュリスト
     * @param mapRequestKey リクエストキー
     */
    public void postMapMeshData(final List<String> requestMesh, final NTMapRequestKey mapRequestKey) {
        // Nothing is requested while the helper's meta is missing or outdated.
        mMapTileLoadHelper.postMeshData(requestMesh, mapRequestKey);
    }

    /**
     * タイルのビットマップ生成タスクをポストする.
     *
     * @param requestId リクエストID
     * @param tileSet 地図のタイルリクエスト
     * @param mapRequestKey マップリクエストキー
     * @param shadeMapViewModel 地図のタイプ
     */
    public void postMapTileImage(final long requestId, final Set<TileCoord> tileSet, final NTMapRequestKey mapRequestKey, final MapTileMode shadeMapViewModel) {
        // NORMAL goes to the helper and SATELLITE to the satellite loader; any other mode is
        // ignored.
        if (shadeMapViewModel == MapTileMode.NORMAL) {
            mMapTileLoadHelper.postTileData(requestId, tileSet, mapRequestKey);
        } else if (shadeMapViewModel == MapTileMode.SATELLITE) {
            if (mSatelliteLoader != null) {
                fetchMetaRequestIfNeeded();
                // ズーム19より大きいタイルは除外する。
                for (Iterator<TileCoord> iterator = tileSet.iterator(); iterator.hasNext();) {
                    TileCoord tile = iterator.next();
                    if (tile.zoom > 19) {
                        iterator.remove();
                    }
                }
                fetchMainRequestIfNeeded(requestId, tileSet);
            }
        }
    }

    public void setAdjustableDashIntervals(float[] adjustableDashIntervals) {
        mMapTileLoadHelper.setAdjustableDashIntervals(adjustableDashIntervals);
    }

    public void setListener(final NTOnMapTileLoaderHandlerEventListener listener) {
        mListener = listener;
    }

    public boolean setLocalMode(final boolean isLocalMode) {
        // Returns true only when the mode actually changes.
        return mMapTileLoadHelper.setLocalMode(isLocalMode);
    }

    public void setMapDrawPriority(final MapDrawPriority priority) {
        // On a change, the helper drops its pending tile tasks and all caches.
        mMapTileLoadHelper.setMapDrawPriority(priority);
    }

    /**
     * 最大の拡大率の設定.
     *
     * @param maxScale 新しい最大拡大率
     * @return キャッシュをクリア/変更が行われなかった場合はfalse、行われた場合はtrue
     */
    public boolean setMaxScale(final int maxScale) {
        // The value is clamped to -3..4; the result is true only when the cap changes, which
        // clears the tile-to-mesh memo.
        return mMapTileLoadHelper.setMaxScale(maxScale);
    }

    /**
     * Same callbacks as the helper's listener; map tile images arrive on the helper's executor
     * thread, while satellite images and satellite meta arrive on the posting thread.
     */
    public interface NTOnMapTileLoaderHandlerEventListener {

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
