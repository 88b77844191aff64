/*
 * Turns optional endpoint URLs, an optional offline archive path and cache settings into loader
 * objects for map layers, with one factory method per layer that returns null when that layer's
 * required settings are missing. The nested Builder collects the settings, and its build call
 * refuses to proceed without a context, a web query listener and a header config. The private
 * constructor then copies every setting once into fields and creates two request queues. Map,
 * palette and annotation loaders are each given an offline archive loader; the others get no
 * archive path. Map and palette loaders run on the main queue, all others on the sub queue, and
 * each loader reports per-request-type success or failure to the optional access listener.
 */
package com.sysazo.components.map3.options.access;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import app.map.request.RequestChannel;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.NTHybridDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.hybrid.map.NTHybridDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.hybrid.palette.NTHybridDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.offline.annotation.archive.NTOfflineArchiveDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.archive.NTOfflineArchiveDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.palette.archive.NTOfflineArchiveDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfoListener;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTOnlineAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.NTOnlineAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.NTOnlineAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.annotationalongline.NTOnlineAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.online.busroute.NTOnlineBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.domestic.NTDomesticMapOnlineCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.NTOnlineCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.NTOnlineCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.online.definedregulation.NTOnlineDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.elevation.NTOnlineElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.gridfrozenroad.NTOnlineGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.online.gridweather.NTOnlineGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.online.holiday.NTOnlineHolidayLoader;
import com.sysazo.components.map3.options.access.loader.online.indoor.NTMapOnlineIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.landmark.NTOnlineLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.online.mapspot.NTOnlineMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.NTOnlineMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.online.openedroad.NTOnlineOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.online.pollen.NTOnlinePollenLoader;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon.NTOnlinePostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode.NTOnlinePostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.rainfall.NTOnlineRainfallLoader;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.NTOnlineRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.satellite.NTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.online.snowcover.NTOnlineSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.online.temperature.NTOnlineTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.NTOnlineTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.NTOnlineTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.NTOnlineTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.turnrestriction.NTOnlineTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.online.typhoon.NTOnlineTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.online.uvrays.NTOnlineUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.online.windblow.NTOnlineWindblowLoader;

import java.util.HashMap;
import java.util.Map;

import traffic.regulation.MapFileUtils;

/**
 * 日本データのマップデータオフライン/オンラインアクセサクラス.
 */
public class NTHybridDomesticMapAccess extends NTMapAccess {

    /**
     * Cache location and size passed to the map and capture loaders; the indoor loader gets the
     * directory only. Both always have values, because the Builder fills in defaults.
     */
    private final String mCacheDirectory;
    private final int mCacheSize;

    /**
     * Base map settings: map meta and data URLs gate the map and capture loaders, and the palette
     * URL gates the palette and capture loaders.
     */
    private final String mMapMetaUrl;
    private final String mMapUrl;
    private final String mPaletteUrl;

    /**
     * Both annotation URLs plus the archive path are needed before an annotation loader is built.
     */
    private final String mAnnotationMetaUrl;
    private final String mAnnotationUrl;

    /**
     * Indoor loader is built only when both indoor URLs are set.
     */
    private final String mIndoorMetaUrl;
    private final String mIndoorMapUrl;

    /**
     * Holiday and traffic URLs; each congestion or regulation URL enables its own loader, and the
     * traffic fine loader needs both the fine meta and main URLs.
     */
    private String mHolidayUrl;
    private final String mTrafficCongestionUrl;
    private final String mTrafficRegulationUrl;
    private final String mTrafficFineMetaUrl;
    private final String mTrafficFineMainUrl;

    /**
     * Regulation URL pairs; each loader needs both its meta and data URL.
     */
    private final String mDefinedRegulationMetaUrl;
    private final String mDefinedRegulationUrl;
    private final String mRoadRegulationMetaUrl;
    private final String mRoadRegulationUrl;

    /**
     * The administrative meta URL is shared by the code loader and the polygon loader, so one meta
     * value serves both.
     */
    private final String mAdministrativeMetaUrl;
    private final String mAdministrativeCodeUrl;
    private final String mAdministrativePolygonUrl;

    /**
     * The postal area meta URL is shared by the area polygon loader and the postal code loader, in
     * the same way as the administrative meta URL.
     */
    private final String mAreaPolygonMetaUrl;
    private final String mAreaPolygonCodeUrl;
    private final String mAreaPolygonUrl;

    /**
     * Single-URL layers: each non-null URL enables exactly one online loader, and a null URL makes
     * its factory return null.
     */
    private final String mSatelliteUrl;
    private final String mElevationUrl;
    private final String mUvRaysUrl;
    private final String mRainfallUrl;
    private final String mGridWeatherUrl;
    private final String mGridFrozenRoadUrl;
    /**
     * The pollen meta URL is passed to the pollen loader but does not decide whether the loader is
     * built; only the pollen data URL does.
     */
    private final String mPollenMetaUrl;
    private final String mPollenUrl;
    private final String mTyphoonUrl;
    private final String mSnowCoverUrl;
    private final String mWindblowUrl;
    private final String mTemperatureUrl;

    /**
     * Within this class these URL pairs are assigned only in the constructor, even though they are
     * not final; each pair must be complete for its loader to be built.
     */
    private String mLandmarkMetaUrl;
    private String mLandmarkUrl;

    private String mBusRouteMetaUrl;
    private String mBusRouteUrl;

    private String mOpenedRoadMetaUrl;
    private String mOpenedRoadUrl;

    private String mAnnotationAlongLineMetaUrl;
    private String mAnnotationAlongLineUrl;

    /**
     * Touring URLs: the info loader needs only the list URL, while the shape loader is built only
     * when all three are set.
     */
    private final String mTouringMetaUrl;
    private final String mTouringListUrl;
    private final String mTouringShapeUrl;
    private final String mMeshClusterMetaUrl;
    private final String mMeshClusterUrl;
    /**
     * Boxed flag passed to the mesh cluster loader. The Builder starts it at false and both mesh
     * setters assign it, so it is never null here.
     */
    private final Boolean mIsMeshClusterStandardLocalMeshMode;
    private final String mMapSpotUrl;

    private final String mTurnRestrictionMetaUrl;
    private final String mTurnRestrictionUrl;

    /**
     * Server-info map from the Builder, keyed by a caller-chosen string that becomes the key of
     * the returned loader map.
     */
    private final Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;

    /**
     * Path of the offline archive; when null, the map, palette and annotation factories all return
     * null.
     */
    private String mMapArchivePath;

    /**
     * Optional receiver of access results; may be null, in which case the result listeners built
     * below do nothing.
     */
    private final NTOnAccessRequestListener mAccessRequestListener;

    /**
     * Web query listener and header config, both non-null because build checks them. The header
     * config goes to every URL-based loader; the query listener goes only to some of them.
     */
    private final WebQueryListener mWebQueryListener;
    private final LoaderConfig mWebHeaderListener;

    /** メイン用のリクエストハンドラー. */
    private RequestQueue mMainRequestHandler;

    /** サブ用のリクエストハンドラー. */
    private RequestQueue mSubRequestHandler;

    /**
     * コンストラクタ.
     *
     * @param builder ビルダー
     */
    private NTHybridDomesticMapAccess(Builder builder) {
        // The base class takes the context; every factory below uses the inherited mContext rather
        // than the Builder's copy.
        super(builder.mContext);

        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;

        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;
        mMapArchivePath = builder.mMapArchivePath;

        mMapMetaUrl = builder.mMapMetaUrl;
        // The Builder field is named mMapMapUrl, but it holds the same map data URL set by
        // Builder.map.
        mMapUrl = builder.mMapMapUrl;
        mPaletteUrl = builder.mPaletteUrl;

        mAnnotationMetaUrl = builder.mAnnotationMetaUrl;
        mAnnotationUrl = builder.mAnnotationUrl;

        mIndoorMetaUrl = builder.mIndoorMetaUrl;
        mIndoorMapUrl = builder.mIndoorMapUrl;

        mHolidayUrl = builder.mHolidayUrl;
        mTrafficCongestionUrl = builder.mTrafficCongestionUrl;
        mTrafficRegulationUrl = builder.mTrafficRegulationUrl;
        mTrafficFineMetaUrl = builder.mTrafficFineMetaUrl;
        mTrafficFineMainUrl = builder.mTrafficFineMainUrl;

        mDefinedRegulationMetaUrl = builder.mDefinedRegulationMetaUrl;
        mDefinedRegulationUrl = builder.mDefinedRegulationUrl;
        mRoadRegulationMetaUrl = builder.mRoadRegulationMetaUrl;
        mRoadRegulationUrl = builder.mRoadRegulationUrl;

        mAdministrativeMetaUrl = builder.mAdministrativeMetaUrl;
        mAdministrativeCodeUrl = builder.mAdministrativeCodeUrl;
        mAdministrativePolygonUrl = builder.mAdministrativePolygonUrl;

        mAreaPolygonMetaUrl = builder.mAreaPolygonMetaUrl;
        mAreaPolygonCodeUrl = builder.mAreaPolygonCodeUrl;
        mAreaPolygonUrl = builder.mAreaPolygonUrl;

        mSatelliteUrl = builder.mSatelliteUrl;
        mElevationUrl = builder.mElevationUrl;
        mUvRaysUrl = builder.mUvRaysUrl;
        mRainfallUrl = builder.mRainfallUrl;
        mGridWeatherUrl = builder.mGridWeatherUrl;
        mGridFrozenRoadUrl = builder.mGridFrozenRoadUrl;
        mPollenMetaUrl = builder.mPollenMetaUrl;
        mPollenUrl = builder.mPollenUrl;
        mTyphoonUrl = builder.mTyphoonUrl;
        mSnowCoverUrl = builder.mSnowCoverUrl;
        mWindblowUrl = builder.mWindblowUrl;
        mTemperatureUrl = builder.mTemperatureUrl;

        mLandmarkMetaUrl = builder.mLandmarkMetaUrl;
        mLandmarkUrl = builder.mLandmarkUrl;
        mBusRouteMetaUrl = builder.mBusRouteMetaUrl;
        mBusRouteUrl = builder.mBusRouteUrl;

        mOpenedRoadMetaUrl = builder.mOpenedRoadMetaUrl;
        mOpenedRoadUrl = builder.mOpenedRoadUrl;

        mAnnotationAlongLineMetaUrl = builder.mAnnotationAlongLineMetaUrl;
        mAnnotationAlongLineUrl = builder.mAnnotationAlongLineUrl;

        mTouringMetaUrl = builder.mTouringMetaUrl;
        mTouringListUrl = builder.mTouringListUrl;
        mTouringShapeUrl = builder.mTouringShapeUrl;
        mMeshClusterMetaUrl = builder.mMeshClusterMetaUrl;
        mMeshClusterUrl = builder.mMeshClusterUrl;
        mIsMeshClusterStandardLocalMeshMode = builder.mIsMeshClusterStandardLocalMeshMode;
        mMapSpotUrl = builder.mMapSpotUrl;

        mTurnRestrictionMetaUrl = builder.mTurnRestrictionMetaUrl;
        mTurnRestrictionUrl = builder.mTurnRestrictionUrl;

        // The map is taken by reference, so the addition-tile loaders reflect its contents at the
        // time createAdditionTileLoaderMap is called.
        mAdditionTileServerInfoMap = builder.mAdditionTileServerInfoMap;
        mAccessRequestListener = builder.mAccessRequestListener;

        // Each instance creates its own pair of queues, and every loader from that instance shares
        // them. Two build calls therefore give two instances whose loaders do not share queues.
        mMainRequestHandler = new RequestQueue(mContext, RequestChannel.MAIN);
        mSubRequestHandler = new RequestQueue(mContext, RequestChannel.SUB);
    }

    /**
     * 構築用オブジェクトの生成.
     *
     * @param context            Context
     * @param webQueryListener   WEB参照情報のコールバックインターフェース
     * @param webHeaderListener  ヘッダ情報のコールバックインターフェース
     */
    public static Builder builder(Context context, WebQueryListener webQueryListener, LoaderConfig webHeaderListener) {
        // Only entry point for construction, since both constructors are private; the three
        // arguments are checked later, in build, not here.
        return new Builder(context, webQueryListener, webHeaderListener);
    }

    /**
     * 地図リクエスト結果リスナの生成.
     *
     * @param type メッセージを返す対象のデータ型
     * @return 地図情報要求と共に返す応答リスナ
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType type) {
        // The returned listener captures the request type, so one factory call yields a listener
        // that always reports under that one type.
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestFailure() {
                // The access listener is optional and null by default, so every callback checks it
                // and silently drops the event when none was set.
                if (null != mAccessRequestListener) {
                    mAccessRequestListener.onAccessFailure(type);
                }
            }

            @Override
            public void onRequestSuccess() {
                // Same null guard on success; the access listener never receives a call from a
                // loader built while the listener is null, because the field is final.
                if (null != mAccessRequestListener) {
                    mAccessRequestListener.onAccessSuccess(type);
                }
            }
        };
    }

    /**
     * Builds one online addition-tile loader per server-info entry, all on the sub queue, under
     * the same keys. Returns null rather than an empty map when no map was supplied or it has no
     * entries, so callers must treat null as "no addition tiles". Each call creates a new map and
     * new loaders; for example, entries "a" and "b" yield a two-entry map whose two loaders both
     * report as ADDITION_TILE.
     */
    @Override
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap() {
        if (null == mAdditionTileServerInfoMap || mAdditionTileServerInfoMap.isEmpty()) {
            return null;
        }

        // A HashMap, so the returned map keeps no key order.
        Map<String, INTAdditionTileLoader> additionTileLoaderMap = new HashMap<>();
        for (Map.Entry<String, NTAdditionTileServerInfoListener> entry : mAdditionTileServerInfoMap.entrySet()) {
            NTOnlineAdditionTileLoader additionTileLoader = new NTOnlineAdditionTileLoader(mContext, entry.getValue(), mSubRequestHandler);
            // Each loader gets its own listener instance, although all of them carry the same
            // request type.
            additionTileLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADDITION_TILE));
            additionTileLoaderMap.put(entry.getKey(), additionTileLoader);
        }
        return additionTileLoaderMap;
    }

    /**
     * Needs both the shared administrative meta URL and the code URL; if either is null no loader
     * is built. Like every factory here, it creates a new loader on each call and keeps no
     * reference to it.
     */
    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        if (null == mAdministrativeMetaUrl || null == mAdministrativeCodeUrl) {
            return null;
        }

        NTOnlineAdministrativeCodeLoader loader = new NTOnlineAdministrativeCodeLoader(
                mContext, mAdministrativeMetaUrl, mAdministrativeCodeUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));
        return loader;
    }

    /**
     * Needs the shared administrative meta URL and the polygon URL. Because the meta URL is
     * shared, this loader and the code loader always use the same meta value.
     */
    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {

        if (null == mAdministrativeMetaUrl || null == mAdministrativePolygonUrl) {
            return null;
        }

        NTOnlineAdministrativePolygonLoader loader = new NTOnlineAdministrativePolygonLoader(
                mContext, mAdministrativeMetaUrl, mAdministrativePolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));
        return loader;
    }

    /**
     * Requires both along-line URLs. The loader receives the header config but no web query
     * listener.
     */
    @Override
    public INTAnnotationAlongLineLoader createAnnotationAlongLineLoader() {
        if (null == mAnnotationAlongLineMetaUrl || null == mAnnotationAlongLineUrl) {
            return null;
        }
        NTOnlineAnnotationAlongLineLoader loader = new NTOnlineAnnotationAlongLineLoader(
                mContext, mAnnotationAlongLineMetaUrl, mAnnotationAlongLineUrl, mSubRequestHandler, mWebHeaderListener
        );
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION_ALONG_LINE));
        return loader;
    }

    /**
     * Requires both bus route URLs and, like the along-line loader, receives no web query
     * listener.
     */
    @Override
    public INTBusRouteLoader createBusRouteLoader() {
        if (null == mBusRouteMetaUrl || null == mBusRouteUrl) {
            return null;
        }

        NTOnlineBusRouteLoader loader = new NTOnlineBusRouteLoader(
                mContext, mBusRouteMetaUrl, mBusRouteUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.BUS_ROUTE));
        return loader;
    }

    /**
     * Only the touring list URL is checked, so this loader can exist while the shape loader below
     * returns null for lack of a meta or shape URL.
     */
    @Override
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        if (null == mTouringListUrl) {
            return null;
        }

        NTOnlineCustomizedRouteInfoLoader loader = new NTOnlineCustomizedRouteInfoLoader(mContext, mTouringListUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_INFO));
        return loader;
    }

    /**
     * Returns null unless all three touring URLs are set, even though only the meta and shape URLs
     * are handed to the loader.
     */
    @Override
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        if (null == mTouringMetaUrl || null == mTouringListUrl || null == mTouringShapeUrl) {
            return null;
        }

        NTOnlineCustomizedRouteShapeLoader loader = new NTOnlineCustomizedRouteShapeLoader(
                mContext, mTouringMetaUrl, mTouringShapeUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_SHAPE));
        return loader;
    }

    /**
     * Both defined-regulation URLs are required; the loader gets both listeners.
     */
    @Override
    public INTDefinedRegulationLoader createDefinedRegulationLoader() {
        if (null == mDefinedRegulationMetaUrl || null == mDefinedRegulationUrl) {
            return null;
        }

        NTOnlineDefinedRegulationLoader loader = new NTOnlineDefinedRegulationLoader(
                mContext, mDefinedRegulationMetaUrl, mDefinedRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.DEFINED_REGULATION));
        return loader;
    }

    /**
     * Elevation needs only its single URL and runs on the sub queue with the header config.
     */
    @Override
    public INTElevationLoader createElevationLoader() {
        if (null == mElevationUrl) {
            return null;
        }

        NTOnlineElevationLoader loader = new NTOnlineElevationLoader(
                mContext, mElevationUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));
        return loader;
    }

    /**
     * Frozen-road grid data needs only its single URL.
     */
    @Override
    public INTGridFrozenRoadLoader createGridFrozenRoadLoader() {
        if (null == mGridFrozenRoadUrl) {
            return null;
        }

        NTOnlineGridFrozenRoadLoader loader = new NTOnlineGridFrozenRoadLoader(
                mContext, mGridFrozenRoadUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_FROZEN_ROAD));
        return loader;
    }

    /**
     * Weather grid data needs only its single URL.
     */
    @Override
    public INTGridWeatherLoader createGridWeatherLoader() {
        if (null == mGridWeatherUrl) {
            return null;
        }

        NTOnlineGridWeatherLoader loader = new NTOnlineGridWeatherLoader(
                mContext, mGridWeatherUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_WEATHER));
        return loader;
    }

    /**
     * Holiday data needs only its single URL.
     */
    @Override
    public INTHolidayLoader createHolidayLoader() {
        if (null == mHolidayUrl) {
            return null;
        }

        NTOnlineHolidayLoader loader = new NTOnlineHolidayLoader(
                mContext, mHolidayUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.HOLIDAY));
        return loader;
    }

    /**
     * Both indoor URLs are required. This is the only online-only loader that also receives the
     * cache directory, though not the cache size.
     */
    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        if (null == mIndoorMetaUrl || null == mIndoorMapUrl) {
            return null;
        }

        NTMapOnlineIndoorLoader loader = new NTMapOnlineIndoorLoader(
                mContext, mIndoorMetaUrl, mIndoorMapUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));
        return loader;
    }

    /**
     * Both landmark URLs are required; the loader gets both listeners.
     */
    @Override
    public INTLandmarkLoader createLandmarkLoader() {
        if (null == mLandmarkMetaUrl || null == mLandmarkUrl) {
            return null;
        }

        NTOnlineLandmarkLoader loader = new NTOnlineLandmarkLoader(
                mContext, mLandmarkMetaUrl, mLandmarkUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK));
        return loader;
    }

    /**
     * Requires the two annotation URLs and the archive path. The offline archive loader is created
     * first and handed to the hybrid loader, so without an archive path no annotation loader
     * exists at all, even when both URLs are set. It uses the sub queue, unlike the map and
     * palette hybrids.
     */
    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (null == mAnnotationMetaUrl || null == mAnnotationUrl || null == mMapArchivePath) {
            return null;
        }

        // A fresh offline loader is made on each call, so the hybrid loaders never share an
        // offline instance.
        NTOfflineArchiveDomesticMapAnnotationLoader offlineLoader
                = new NTOfflineArchiveDomesticMapAnnotationLoader(mContext, mMapArchivePath);
        NTHybridDomesticMapAnnotationLoader loader = new NTHybridDomesticMapAnnotationLoader(
                mContext, mAnnotationMetaUrl, mAnnotationUrl, offlineLoader, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION));
        return loader;
    }

    /**
     * Needs map meta, map data and palette URLs but no archive path. It receives both cache
     * settings and runs on the sub queue, so capture requests queue apart from live map tiles.
     */
    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        if (null == mMapMetaUrl || null == mMapUrl || null == mPaletteUrl) {
            return null;
        }

        NTDomesticMapOnlineCaptureLoader loader = new NTDomesticMapOnlineCaptureLoader(
                mContext, mMapMetaUrl, mMapUrl, mPaletteUrl, mCacheDirectory, mCacheSize, mWebHeaderListener, mWebQueryListener, mSubRequestHandler
        );
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));
        return loader;
    }

    /**
     * Requires the map URLs and the archive path. Together with the palette loader, this is one of
     * only two loaders placed on the main queue; the offline archive loader is passed alongside
     * the cache settings.
     */
    @Override
    public INTMapLoader createMapLoader() {
        if (null == mMapMetaUrl || null == mMapUrl || null == mMapArchivePath) {
            return null;
        }

        // The offline half reads from the same archive path given to the palette and annotation
        // loaders.
        NTOfflineArchiveDomesticMapLoader offlineLoader
                = new NTOfflineArchiveDomesticMapLoader(mContext, mMapArchivePath);
        NTHybridDomesticMapLoader loader = new NTHybridDomesticMapLoader(
                mContext, mMapMetaUrl, mMapUrl, mCacheDirectory, mCacheSize, offlineLoader, mMainRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));
        return loader;
    }

    /**
     * Only the spot URL is required. The datum is supplied by the caller on each call and passed
     * straight to the loader, so different calls can produce loaders for different datums.
     */
    @Override
    public INTMapSpotLoader createMapSpotLoader(NTDatum requestDatum) {
        if (null == mMapSpotUrl) {
            return null;
        }

        NTOnlineMapSpotLoader loader = new NTOnlineMapSpotLoader(
                mContext, mMapSpotUrl, mSubRequestHandler, mWebHeaderListener, requestDatum
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_SPOT));
        return loader;
    }

    /**
     * Both mesh URLs are required. The mode flag reflects whichever mesh setter was called last,
     * or false if neither was called.
     */
    @Override
    public INTMeshClusterLoader createMeshClusterLoader() {
        if (null == mMeshClusterMetaUrl || null == mMeshClusterUrl) {
            return null;
        }

        NTOnlineMeshClusterLoader loader = new NTOnlineMeshClusterLoader(
                mContext, mMeshClusterMetaUrl, mMeshClusterUrl, mSubRequestHandler, mWebHeaderListener, mIsMeshClusterStandardLocalMeshMode
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MESH_CLUSTER));
        return loader;
    }

    /**
     * Both opened-road URLs are required; no web query listener is passed.
     */
    @Override
    public INTOpenedRoadLoader createOpenedRoadLoader() {
        if (null == mOpenedRoadMetaUrl || null == mOpenedRoadUrl) {
            return null;
        }

        NTOnlineOpenedRoadLoader loader = new NTOnlineOpenedRoadLoader(
                mContext, mOpenedRoadMetaUrl, mOpenedRoadUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.OPENED_ROAD));
        return loader;
    }

    /**
     * Requires the palette URL and the archive path. Runs on the main queue together with the map
     * loader, and wraps its own new offline archive loader.
     */
    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (null == mPaletteUrl || null == mMapArchivePath) {
            return null;
        }

        NTOfflineArchiveDomesticPaletteLoader offlineLoader
                = new NTOfflineArchiveDomesticPaletteLoader(mContext, mMapArchivePath);
        NTHybridDomesticPaletteLoader loader = new NTHybridDomesticPaletteLoader(
                mContext, mPaletteUrl, offlineLoader, mMainRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.PALETTE));
        return loader;
    }

    /**
     * Only the pollen data URL is checked; the meta URL is passed as it stands and may be null
     * here.
     */
    @Override
    public INTPollenLoader createPollenLoader() {
        if (null == mPollenUrl) {
            return null;
        }

        NTOnlinePollenLoader loader = new NTOnlinePollenLoader(
                mContext, mPollenMetaUrl, mPollenUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));
        return loader;
    }

    /**
     * Needs the shared postal area meta URL and the area polygon URL.
     */
    @Override
    public INTPostalCodeShapeAreaPolygonLoader createPostalCodeShapeAreaPolygonLoader() {
        if (null == mAreaPolygonMetaUrl || null == mAreaPolygonUrl) {
            return null;
        }

        NTOnlinePostalCodeShapeAreaPolygonLoader loader = new NTOnlinePostalCodeShapeAreaPolygonLoader(
                mContext, mAreaPolygonMetaUrl, mAreaPolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON));
        return loader;
    }

    /**
     * Needs the shared postal area meta URL and the postal code URL, so it and the area polygon
     * loader always use the same meta value.
     */
    @Override
    public INTPostalCodeShapeCodeLoader createPostalCodeShapeCodeLoader() {
        if (null == mAreaPolygonMetaUrl || null == mAreaPolygonCodeUrl) {
            return null;
        }

        NTOnlinePostalCodeShapeCodeLoader loader = new NTOnlinePostalCodeShapeCodeLoader(
                mContext, mAreaPolygonMetaUrl, mAreaPolygonCodeUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON_CODE));
        return loader;
    }

    /**
     * Rainfall needs only its single URL.
     */
    @Override
    public INTRainfallLoader createRainfallLoader() {
        if (null == mRainfallUrl) {
            return null;
        }

        NTOnlineRainfallLoader loader = new NTOnlineRainfallLoader(
                mContext, mRainfallUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));
        return loader;
    }

    /**
     * Both road-regulation URLs are required; the loader gets both listeners.
     */
    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        if (null == mRoadRegulationMetaUrl || null == mRoadRegulationUrl) {
            return null;
        }

        NTOnlineRoadRegulationLoader loader = new NTOnlineRoadRegulationLoader(
                mContext, mRoadRegulationMetaUrl, mRoadRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));
        return loader;
    }

    /**
     * Satellite imagery needs only its single URL and uses the sub queue, not the main one used by
     * the base map.
     */
    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        if (null == mSatelliteUrl) {
            return null;
        }

        NTMapSatelliteLoader loader = new NTMapSatelliteLoader(
                mContext, mSatelliteUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));
        return loader;
    }

    /**
     * Snow cover needs only its single URL; unlike most single-URL loaders, it also receives the
     * web query listener.
     */
    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        if (null == mSnowCoverUrl) {
            return null;
        }

        NTOnlineSnowCoverLoader loader = new NTOnlineSnowCoverLoader(
                mContext, mSnowCoverUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));
        return loader;
    }

    /**
     * Temperature needs only its single URL.
     */
    @Override
    public INTTemperatureLoader createTemperatureLoader() {
        if (null == mTemperatureUrl) {
            return null;
        }

        NTOnlineTemperatureLoader loader = new NTOnlineTemperatureLoader(
                mContext, mTemperatureUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TEMPERATURE));
        return loader;
    }

    /**
     * Congestion needs only its URL, which is set by trafficInfo together with the regulation URL.
     */
    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        if (null == mTrafficCongestionUrl) {
            return null;
        }

        NTOnlineTrafficCongestionLoader loader = new NTOnlineTrafficCongestionLoader(
                mContext, mTrafficCongestionUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    /**
     * Requires both the fine meta URL and the fine main URL; either null gives no loader.
     */
    @Override
    public INTTrafficFineLoader createTrafficFineLoader() {
        if (null == mTrafficFineMetaUrl || null == mTrafficFineMainUrl) {
            return null;
        }

        NTOnlineTrafficFineLoader loader = new NTOnlineTrafficFineLoader(
                mContext, mTrafficFineMetaUrl, mTrafficFineMainUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    /**
     * Regulation needs only its URL from trafficInfo, so passing null for congestion there still
     * leaves this loader available.
     */
    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        if (null == mTrafficRegulationUrl) {
            return null;
        }

        NTOnlineTrafficRegulationLoader loader = new NTOnlineTrafficRegulationLoader(
                mContext, mTrafficRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));
        return loader;
    }

    /**
     * Both turn-restriction URLs are required; no web query listener is passed.
     */
    @Override
    public INTTurnRestrictionLoader createTurnRestrictionLoader() {
        if (null == mTurnRestrictionMetaUrl || null == mTurnRestrictionUrl) {
            return null;
        }

        NTOnlineTurnRestrictionLoader loader = new NTOnlineTurnRestrictionLoader(
                mContext, mTurnRestrictionMetaUrl, mTurnRestrictionUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TURN_RESTRICTION));
        return loader;
    }

    /**
     * Typhoon needs only its single URL and receives both listeners.
     */
    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        if (null == mTyphoonUrl) {
            return null;
        }

        NTOnlineTyphoonLoader loader = new NTOnlineTyphoonLoader(
                mContext, mTyphoonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));
        return loader;
    }

    /**
     * UV data needs only the URL set through ultravioletRays.
     */
    @Override
    public INTUvRaysLoader createUvRaysLoader() {
        if (null == mUvRaysUrl) {
            return null;
        }

        NTOnlineUvRaysLoader loader = new NTOnlineUvRaysLoader(
                mContext, mUvRaysUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.UVRAYS));
        return loader;
    }

    /**
     * Wind data needs only its single URL, the last of the single-URL online layers.
     */
    @Override
    public INTWindblowLoader createWindblowLoader() {
        if (null == mWindblowUrl) {
            return null;
        }

        NTOnlineWindblowLoader loader = new NTOnlineWindblowLoader(
                mContext, mWindblowUrl, mSubRequestHandler, mWebHeaderListener
        );

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.WINDBLOW));
        return loader;
    }

    /**
     * Always TOKYO, whatever the Builder was given; the map spot factory takes its datum from the
     * caller instead.
     */
    @NonNull
    @Override
    public NTDatum getDefaultDatum() {
        return NTDatum.TOKYO;
    }

    //region 構築用クラス

    public static final class Builder {

        /**
         * These three are required: build throws when any of them is null, and the constructor
         * stores them without further checks.
         */
        private Context mContext;
        private WebQueryListener mWebQueryListener;
        private LoaderConfig mWebHeaderListener;

        /** キャッシュディレクトリ. */
        private String mCacheDirectory;
        /** キャッシュサイズ. */
        private int mCacheSize;

        /** マップ用アーカイブパス. */
        private String mMapArchivePath;

        /** マップ用のメタ情報URL. */
        private String mMapMetaUrl;
        /** マップ用の地図データURL. */
        private String mMapMapUrl;
        /** マップ用のパレットURL. */
        private String mPaletteUrl;

        /** 注記データのメタ情報URL. */
        private String mAnnotationMetaUrl;
        /** 注記データURL. */
        private String mAnnotationUrl;

        /** Indoorデータのメタ情報URL. */
        private String mIndoorMetaUrl;
        /** Indoor地図データURL. */
        private String mIndoorMapUrl;

        /** 祝日データURL. */
        private String mHolidayUrl;
        /** 渋滞情報URL. */
        private String mTrafficCongestionUrl;
        /** 交通規制URL. */
        private String mTrafficRegulationUrl;
        /** TrafficFineデータのメタ情報URL. */
        private String mTrafficFineMetaUrl;
        /** TrafficFineデータURL. */
        private String mTrafficFineMainUrl;

        /** 定義済み規制情報のメタ情報URL. */
        private String mDefinedRegulationMetaUrl;
        /** 定義済み規制情報URL. */
        private String mDefinedRegulationUrl;
        /** 道路規制のメタ情報URL. */
        private String mRoadRegulationMetaUrl;
        /** 道路規制URL. */
        private String mRoadRegulationUrl;

        /** 行政界コードデータのメタ情報URL. */
        private String mAdministrativeMetaUrl;
        /** 行政界コード(テキスト)URL. */
        private String mAdministrativeCodeUrl;
        /** 行政界データURL. */
        private String mAdministrativePolygonUrl;

        /** 郵便番号データのメタ情報URL. */
        private String mAreaPolygonMetaUrl;
        /** 郵便番号(テキスト)URL. */
        private String mAreaPolygonCodeUrl;
        /** 郵便番号データURL. */
        private String mAreaPolygonUrl;

        /** 衛星図URL. */
        private String mSatelliteUrl;
        /** 標高データURL. */
        private String mElevationUrl;
        /** 紫外線情報URL. */
        private String mUvRaysUrl;
        /** 降水情報URL. */
        private String mRainfallUrl;
        /** 気象グリッド情報URL. */
        private String mGridWeatherUrl;
        /** 気象グリッド路面凍結情報URL. */
        private String mGridFrozenRoadUrl;
        /** 花粉情報データのメタ情報URL. */
        private String mPollenMetaUrl;
        /** 花粉情報URL. */
        private String mPollenUrl;
        /** 気温情報URL. */
        private String mTemperatureUrl;
        /** 台風情報URL. */
        private String mTyphoonUrl;
        /** 積雪深情報URL. */
        private String mSnowCoverUrl;
        /** 風情報URL. */
        private String mWindblowUrl;

        /** 観光施設データのメタ情報URL. */
        private String mLandmarkMetaUrl;
        /** 観光施設データURL. */
        private String mLandmarkUrl;

        /** 路線バスデータのメタ情報URL. */
        private String mBusRouteMetaUrl;
        /** 路線バスデータURL. */
        private String mBusRouteUrl;

        /**開放道路データのメタ情報URL. */
        private String mOpenedRoadMetaUrl;
        /**開放道路データURL. */
        private String mOpenedRoadUrl;

        /** 注記(沿道)のメタ情報URL. */
        private String mAnnotationAlongLineMetaUrl;
        /** 注記(沿道)データURL. */
        private String mAnnotationAlongLineUrl;

        /** ツーリングのメタ情報URL. */
        private String mTouringMetaUrl;
        /** ツーリングのリストURL. */
        private String mTouringListUrl;
        /** ツーリングの形状URL. */
        private String mTouringShapeUrl;
        /** メッシュクラスタメタ情報URL. */
        private String mMeshClusterMetaUrl;
        /** メッシュクラスタ情報のURL. */
        private String mMeshClusterUrl;
        /** メッシュクラスタを標準地域メッシュで扱うか否か. */
        private Boolean mIsMeshClusterStandardLocalMeshMode;
        /** マップスポットURL. */
        private String mMapSpotUrl;

        /** 禁止ターンURL群(メタ). */
        private String mTurnRestrictionMetaUrl;
        /** 禁止ターンURL群(データ). */
        private String mTurnRestrictionUrl;

        /**
         * Optional and null unless accessRequestListener is called; when it stays null, all loader
         * result callbacks are dropped.
         */
        private NTOnAccessRequestListener mAccessRequestListener;

        /** 地図追加タイルの提供サーバ情報マップ. */
        private Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;

        /**
         * コンストラクタ.
         *
         * @param context            Context
         * @param webQueryListener   WEB参照情報のコールバックインターフェース
         * @param webHeaderListener  ヘッダ情報のコールバックインターフェース
         */
        private Builder(Context context, WebQueryListener webQueryListener, LoaderConfig webHeaderListener) {
            // Sets defaults: every URL and the archive path start as null, so each loader is
            // disabled until its setter is called. Only the cache directory and cache size get
            // real values.
            mContext = context;
            mWebQueryListener = webQueryListener;
            mWebHeaderListener = webHeaderListener;
            // The default cache directory comes from MapFileUtils for this context under the name
            // "loader"; cacheDirectory replaces it.
            mCacheDirectory = MapFileUtils.getMapFile(context, "loader").toString();
            // Default cache size is 100 * 1024 * 1024 = 104,857,600, in whatever unit the loaders
            // use; cacheSize replaces it.
            mCacheSize = 100 * 1024 * 1024;

            // Without archivePath, the map, palette and annotation factories return null even when
            // their URLs are set.
            mMapArchivePath = null;
            mMapMetaUrl = null;
            mMapMapUrl = null;
            mPaletteUrl = null;

            mAnnotationMetaUrl = null;
            mAnnotationUrl = null;

            mIndoorMetaUrl = null;
            mIndoorMapUrl = null;

            mHolidayUrl = null;
            mTrafficCongestionUrl = null;
            mTrafficRegulationUrl = null;
            mTrafficFineMetaUrl = null;
            mTrafficFineMainUrl = null;

            mDefinedRegulationMetaUrl = null;
            mDefinedRegulationUrl = null;
            mRoadRegulationMetaUrl = null;
            mRoadRegulationUrl = null;

            mAdministrativeMetaUrl = null;
            mAdministrativeCodeUrl = null;
            mAdministrativePolygonUrl = null;

            mAreaPolygonMetaUrl = null;
            mAreaPolygonCodeUrl = null;
            mAreaPolygonUrl = null;

            mSatelliteUrl = null;
            mElevationUrl = null;
            mUvRaysUrl = null;
            mRainfallUrl = null;
            mGridWeatherUrl = null;
            mGridFrozenRoadUrl = null;
            mPollenMetaUrl = null;
            mPollenUrl = null;
            mTyphoonUrl = null;
            mSnowCoverUrl = null;
            mWindblowUrl = null;

            mBusRouteMetaUrl = null;
            mBusRouteUrl = null;

            mOpenedRoadMetaUrl = null;
            mOpenedRoadUrl = null;

            mAnnotationAlongLineMetaUrl = null;
            mAnnotationAlongLineUrl = null;

            mTouringMetaUrl = null;
            mTouringListUrl = null;
            mTouringShapeUrl = null;
            mMeshClusterMetaUrl = null;
            mMeshClusterUrl = null;
            // Default mesh mode is false, matching what meshCluster sets.
            mIsMeshClusterStandardLocalMeshMode = false;

            mAccessRequestListener = null;

            mTurnRestrictionMetaUrl = null;
            mTurnRestrictionUrl = null;

            mLandmarkMetaUrl = null;
            mLandmarkUrl = null;

            // A null map makes createAdditionTileLoaderMap return null.
            mAdditionTileServerInfoMap = null;
        }

        /**
         * アクセス結果の応答を受け取るリスナ<br>
         * 受け取りたい場合のみ設定.
         *
         * @param listener 応答リスナ
         * @return ビルダー
         */
        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            // Passing null clears a listener set earlier, which returns callbacks to being
            // dropped.
            mAccessRequestListener = listener;
            return this;
        }

        /**
         * 地図追加タイルの提供サーバ情報を設定(オンライン).
         *
         * @param serverInfoMap 地図追加タイルの提供サーバ情報マップ
         * @return ビルダー
         */
        public Builder additionTile(Map<String, NTAdditionTileServerInfoListener> serverInfoMap) {
            // The map is stored as given, not copied here, and reaches the access object by
            // reference.
            mAdditionTileServerInfoMap = serverInfoMap;
            return this;
        }

        /**
         * 行政界コードURLを設定(オンライン).
         *
         * @param metaUrl 行政界コードデータのメタ情報URL
         * @param codeUrl 行政界コード(テキスト)URL
         * @return ビルダー
         */
        public Builder administrativeCode(String metaUrl, String codeUrl) {
            // Writes the same meta field as administrativePolygon, so the later call wins for both
            // loaders. For example, calling this with meta "A" and then administrativePolygon with
            // meta "B" leaves both loaders using "B".
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = codeUrl;
            return this;
        }

        /**
         * 行政界データURLを設定(オンライン).
         *
         * @param metaUrl        行政界コードデータのメタ情報URL
         * @param polygonUrl     行政界データURL
         * @return ビルダー
         */
        public Builder administrativePolygon(String metaUrl, String polygonUrl) {
            // Shares the meta field with administrativeCode; setting a null meta here disables
            // both administrative loaders.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = polygonUrl;
            return this;
        }

        /**
         * 注記データURLを設定(オンライン、オフライン).
         *
         * @param metaUrl 注記データのメタ情報URL
         * @param dataUrl 注記データURL
         * @return ビルダー
         */
        public Builder annotation(String metaUrl, String dataUrl) {
            // These URLs take effect only if archivePath is also set, because the annotation
            // factory needs all three.
            mAnnotationMetaUrl = metaUrl;
            mAnnotationUrl = dataUrl;
            return this;
        }

        /**
         * 注記(沿道)URLを設定(オンライン).
         *
         * @param metaUrl 注記URL群のメタ
         * @param dataUrl 注記URL群のデータ
         * @return ビルダー
         */
        public Builder annotationAlongLine(String metaUrl, String dataUrl) {
            // Both values must be non-null for an along-line loader to be built.
            mAnnotationAlongLineMetaUrl = metaUrl;
            mAnnotationAlongLineUrl = dataUrl;
            return this;
        }

        /**
         * 地図/パレット/注記のオフライン用アーカイブパスを設定.
         *
         * @param archivePath アーカイブパス
         * @return ビルダー
         */
        public Builder archivePath(String archivePath) {
            // Used by all three offline archive loaders; calling with null disables map, palette
            // and annotation loading.
            mMapArchivePath = archivePath;
            return this;
        }

        /**
         * 郵便番号データURLを設定(オンライン).
         *
         * @param metaUrl 郵便番号データのメタ情報URL
         * @param dataUrl 郵便番号データURL
         * @return ビルダー
         */
        public Builder areaPolygon(String metaUrl, String dataUrl) {
            // Writes the postal area meta field shared with areaPolygonCode, so the later call
            // decides the meta URL for both loaders.
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonUrl = dataUrl;
            return this;
        }

        /**
         * 郵便番号コードデータURLを設定(オンライン).
         *
         * @param metaUrl 郵便番号データのメタ情報URL
         * @param indexUrl 郵便番号情報コード
         * @return ビルダー
         */
        public Builder areaPolygonCode(String metaUrl, String indexUrl) {
            // The index URL becomes the postal code URL; the meta field is shared with
            // areaPolygon.
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonCodeUrl = indexUrl;
            return this;
        }

        /**
         * インスタンスの生成.
         *
         * @return {@link NTHybridDomesticMapAccess}
         */
        public NTHybridDomesticMapAccess build() {
            // Only the three required values are validated; every URL may stay null, which simply
            // yields null from the matching factory.
            if (null == mContext
                    || null == mWebQueryListener
                    || null == mWebHeaderListener) {
                // In Java, throw null raises a NullPointerException, so a missing required value
                // fails here rather than inside a loader.
                throw null;
            }

            // The Builder is not reset, so calling build again returns a second instance with the
            // same settings but new request queues.
            return new NTHybridDomesticMapAccess(this);
        }

        /**
         * 路線バスデータURLを設定(オンライン).
         *
         * @param metaUrl 路線バスデータのメタ情報URL
         * @param dataUrl 路線バスデータURL
         * @return ビルダー
         */
        public Builder busRoute(String metaUrl, String dataUrl) {
            // Both values must be non-null for the bus route loader to be built.
            mBusRouteMetaUrl = metaUrl;
            mBusRouteUrl = dataUrl;
            return this;
        }

        /**
         * キャッシュディレクトリを設定.
         *
         * @param dirPath ディレクトリパス
         * @return ビルダー
         */
        public Builder cacheDirectory(String dirPath) {
            // Replaces the default directory used by the map, capture and indoor loaders; nothing
            // here checks that the path is non-null.
            mCacheDirectory = dirPath;
            return this;
        }

        /**
         * キャッシュサイズを設定.
         *
         * @param size キャッシュサイズ
         * @return ビルダー
         */
        public Builder cacheSize(int size) {
            // Replaces the default size given to the map and capture loaders; the value is not
            // range-checked.
            mCacheSize = size;
            return this;
        }

        /**
         * ツーリングURLを設定(オンライン).
         *
         * @param metaUrl  ツーリングのメタ情報URL
         * @param infoUrl  ツーリングの情報取得URL
         * @param shapeUrl ツーリングの形状取得URL
         * @return ビルダー
         */
        public Builder customizedRoute(String metaUrl, String infoUrl, String shapeUrl) {
            // The info URL is stored as the list URL. It alone enables the info loader, while the
            // shape loader needs all three values.
            mTouringMetaUrl = metaUrl;
            mTouringListUrl = infoUrl;
            mTouringShapeUrl = shapeUrl;
            return this;
        }

        /**
         * 定義済み規制情報URLを設定(オンライン).
         *
         * @param metaUrl 定義済み規制情報のメタ情報URL
         * @param dataUrl 定義済み規制情報のデータ取得URL
         * @return ビルダー
         */
        public Builder definedRegulation(String metaUrl, String dataUrl) {
            // Both values must be non-null for the defined-regulation loader to be built.
            mDefinedRegulationMetaUrl = metaUrl;
            mDefinedRegulationUrl = dataUrl;
            return this;
        }

        /**
         * 標高データURLを設定(オンライン).
         *
         * @param elevationUrl 標高データURL
         * @return ビルダー
         */
        public Builder elevation(String elevationUrl) {
            // Like the other single-URL setters, passing null leaves the loader disabled.
            mElevationUrl = elevationUrl;
            return this;
        }

        /**
         * 気象グリッド路面凍結情報URLを設定(オンライン).
         *
         * @param gridFrozenRoadUrl 気象グリッド路面凍結情報URL
         * @return ビルダー
         */
        public Builder gridFrozenRoad(String gridFrozenRoadUrl) {
            // Enables the frozen-road grid loader when non-null.
            mGridFrozenRoadUrl = gridFrozenRoadUrl;
            return this;
        }

        /**
         * 気象グリッド情報URLを設定(オンライン).
         *
         * @param gridWeatherUrl 気象グリッド情報URL
         * @return ビルダー
         */
        public Builder gridWeather(String gridWeatherUrl) {
            // Enables the weather grid loader when non-null.
            mGridWeatherUrl = gridWeatherUrl;
            return this;
        }

        /**
         * 祝日データURLを設定(オンライン).
         *
         * @param holidayUrl 祝日データURL
         * @return ビルダー
         */
        public Builder holiday(String holidayUrl) {
            // Enables the holiday loader when non-null.
            mHolidayUrl = holidayUrl;
            return this;
        }

        /**
         * Indoor地図URLを設定(オンライン).
         *
         * @param metaUrl Indoorのメタ情報
         * @param dataUrl Indoorのデータ取得URL
         * @return ビルダー
         */
        public Builder indoor(String metaUrl, String dataUrl) {
            // Both values must be non-null for the indoor loader to be built.
            mIndoorMetaUrl = metaUrl;
            mIndoorMapUrl = dataUrl;
            return this;
        }

        /**
         * 観光施設データURLを設定(オンライン).
         *
         * @param metaUrl 観光施設データのメタ情報URL
         * @param dataUrl 観光施設データURL
         * @return ビルダー
         */
        public Builder landmark(String metaUrl, String dataUrl) {
            // Both values must be non-null for the landmark loader to be built.
            mLandmarkMetaUrl = metaUrl;
            mLandmarkUrl = dataUrl;
            return this;
        }

        /**
         * 背景図URLを設定(オンライン、オフライン).
         *
         * @param metaUrl 背景図メタ情報URL
         * @param dataUrl 背景図データ取得URL
         * @return ビルダー
         */
        public Builder map(String metaUrl, String dataUrl) {
            // Feeds both the map loader, which also needs archivePath, and the capture loader,
            // which also needs palette.
            mMapMetaUrl = metaUrl;
            mMapMapUrl = dataUrl;
            return this;
        }

        /**
         * マップスポットURLを設定(オンライン).
         *
         * @param mapSpotUrl マップスポットのURL
         * @return ビルダー
         */
        public Builder mapSpot(String mapSpotUrl) {
            // The datum for map spots is not set here but passed to createMapSpotLoader on each
            // call.
            mMapSpotUrl = mapSpotUrl;
            return this;
        }

        /**
         * メッシュクラスタURLを設定(オンライン).
         *
         * @param metaUrl      メッシュクラスタのメタ情報URL
         * @param dataUrl      メッシュクラスタのデータURL
         * @return ビルダー
         */
        public Builder meshCluster(String metaUrl, String dataUrl) {
            // Resets the mode flag to false, so whichever of this and
            // meshClusterWithStandardLocalMesh is called last decides the mode.
            mMeshClusterMetaUrl = metaUrl;
            mMeshClusterUrl = dataUrl;
            mIsMeshClusterStandardLocalMeshMode = false;
            return this;
        }

        /**
         * 標準地域メッシュのメッシュクラスタURLを設定(オンライン).
         *
         * @param metaUrl      メッシュクラスタのメタ情報URL
         * @param dataUrl      メッシュクラスタのデータURL
         * @return ビルダー
         */
        public Builder meshClusterWithStandardLocalMesh(String metaUrl, String dataUrl) {
            // Sets the same URL fields as meshCluster but turns the mode flag on.
            mMeshClusterMetaUrl = metaUrl;
            mMeshClusterUrl = dataUrl;
            mIsMeshClusterStandardLocalMeshMode = true;
            return this;
        }

        /**
         * 開放道路データURLを設定(オンライン).
         *
         * @param metaUrl 開放道路データのメタ情報URL
         * @param linkUrl 開放道路データURL
         * @return ビルダー
         */
        public Builder openedRoad(String metaUrl, String linkUrl) {
            // Both values must be non-null for the opened-road loader to be built.
            mOpenedRoadMetaUrl = metaUrl;
            mOpenedRoadUrl = linkUrl;
            return this;
        }

        /**
         * 地図のパレットURLを設定(オンライン、オフライン).
         *
         * @param dataUrl パレットURL
         * @return ビルダー
         */
        public Builder palette(String dataUrl) {
            // Used by the palette loader, which also needs archivePath, and by the capture loader.
            mPaletteUrl = dataUrl;
            return this;
        }

        /**
         * 花粉情報URLを設定(オンライン).
         *
         * @param metaUrl 花粉情報のメタ情報URL
         * @param dataUrl 花粉情報URL
         * @return ビルダー
         */
        public Builder pollen(String metaUrl, String dataUrl) {
            // Only dataUrl decides whether a pollen loader exists; metaUrl may be null.
            mPollenMetaUrl = metaUrl;
            mPollenUrl = dataUrl;
            return this;
        }

        /**
         * 降水情報URLを設定(オンライン).
         *
         * @param rainfallUrl 降水情報URL
         * @return ビルダー
         */
        public Builder rainfall(String rainfallUrl) {
            // Enables the rainfall loader when non-null.
            mRainfallUrl = rainfallUrl;
            return this;
        }

        /**
         * 道路規制のURLを設定(オンライン).
         *
         * @param metaUrl     道路規制のメタ情報URL
         * @param dataUrl     道路規制のデータURL
         * @return ビルダー
         */
        public Builder roadRegulation(String metaUrl, String dataUrl) {
            // Both values must be non-null for the road-regulation loader to be built.
            mRoadRegulationMetaUrl = metaUrl;
            mRoadRegulationUrl = dataUrl;
            return this;
        }

        /**
         * 衛星画像URLを設定(オンライン).
         *
         * @param satelliteUrl 衛星画像URL
         * @return ビルダー
         */
        public Builder satellite(String satelliteUrl) {
            // Enables the satellite loader when non-null.
            mSatelliteUrl = satelliteUrl;
            return this;
        }

        /**
         * 積雪深の高さ情報URLを設定(オンライン).
         *
         * @param snowcoverUrl 積雪深の高さ情報URL
         * @return ビルダー
         */
        public Builder snowcover(String snowcoverUrl) {
            // Enables the snow cover loader when non-null.
            mSnowCoverUrl = snowcoverUrl;
            return this;
        }

        /**
         * 気温情報URLを設定(オンライン).
         *
         * @param temperatureUrl 気温情報URL
         * @return ビルダー
         */
        public Builder temperature(String temperatureUrl) {
            // Enables the temperature loader when non-null.
            mTemperatureUrl = temperatureUrl;
            return this;
        }

        /**
         * TrafficFineデータURLを設定(オンライン).
         *
         * @param metaUrl TrafficFineデータのメタ情報URL
         * @param fineUrl TrafficFineデータURL
         * @return ビルダー
         */
        public Builder trafficFine(String metaUrl, String fineUrl) {
            // Both values are required by the traffic fine factory.
            mTrafficFineMetaUrl = metaUrl;
            mTrafficFineMainUrl = fineUrl;
            return this;
        }

        /**
         * 渋滞・交通規制 URLを設定(オンライン).
         *
         * @param congestionUrl 渋滞情報取得URL
         * @param regulationUrl 交通規制取得URL
         * @return ビルダー
         */
        public Builder trafficInfo(String congestionUrl, String regulationUrl) {
            // Sets two independent URLs at once; passing null for one disables only that loader.
            mTrafficCongestionUrl = congestionUrl;
            mTrafficRegulationUrl = regulationUrl;
            return this;
        }

        /**
         * 禁止ターンデータURLを設定(オンライン).
         *
         * @param metaUrl 禁止ターンデータのメタ情報URL
         * @param dataUrl 禁止ターンデータ形状取得URL
         * @return ビルダー
         */
        public Builder turnRestriction(String metaUrl, String dataUrl) {
            // Both values must be non-null for the turn-restriction loader to be built.
            mTurnRestrictionMetaUrl = metaUrl;
            mTurnRestrictionUrl = dataUrl;
            return this;
        }

        /**
         * 台風情報URLを設定(オンライン).
         *
         * @param typhoonUrl 台風情報URL
         * @return ビルダー
         */
        public Builder typhoon(String typhoonUrl) {
            // Enables the typhoon loader when non-null.
            mTyphoonUrl = typhoonUrl;
            return this;
        }

        /**
         * 紫外線情報URLを設定(オンライン).
         *
         * @param uvRaysUrl 紫外線情報URL
         * @return ビルダー
         */
        public Builder ultravioletRays(String uvRaysUrl) {
            // Stored in the UV field read by createUvRaysLoader.
            mUvRaysUrl = uvRaysUrl;
            return this;
        }

        /**
         * 風情報URLを設定(オンライン).
         *
         * @param windblowUrl 風情報URL
         * @return ビルダー
         */
        public Builder windblow(String windblowUrl) {
            // Enables the wind loader when non-null.
            mWindblowUrl = windblowUrl;
            return this;
        }
    }

    //endregion

}
