/*
 * Builds a map-data access object that hands out loaders for base map tiles, palettes,
 * annotations, regulations, weather layers and other overlays, each configured from endpoints
 * collected by the nested Builder. The Builder gathers optional URLs and paths, build() checks the
 * three required collaborators, and the private constructor copies every value into fields and
 * opens one main and one sub request queue. Each create method then returns null when its required
 * settings are missing, or else a new loader wired to one of those queues, the shared header
 * configuration, and a result listener tagged with its request type. The map, palette and
 * annotation loaders pair an offline reader of the storage path with online URLs, and road
 * regulation does the same when an offline database path is given.
 */
package com.sysazo.components.map3.options.access;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import app.map.request.RequestChannel;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.sysazo.components.map3.options.access.loader.hybrid.roadregulation.NTHybridRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.offline.annotation.storage.NTOfflineStorageDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.offline.map.storage.NTOfflineStorageDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.offline.palette.storage.NTOfflineStorageDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.offline.roadregulation.storage.NTOfflineStorageRoadRegulationLoader;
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

import traffic.regulation.MapFileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of NTMapAccess whose inherited mContext, set through super(...), is the context that
 * both request queues and every loader receive. Instances come only from Builder.build(), because
 * the constructor is private.
 */
public class NTHybridStorageDomesticMapAccess extends NTMapAccess {

    /**
     * Query listener given to the loaders that accept one. build() rejects null, and the
     * constructor runs only from build(), so this field is never null here.
     */
    private final WebQueryListener mWebQueryListener;
    /**
     * Header configuration given to every network loader created here except the addition-tile
     * loaders. Like the query listener, build() guarantees it is non-null.
     */
    private final LoaderConfig mWebHeaderListener;
    /**
     * Cache directory handed to the map, indoor and capture loaders. It defaults to a path that
     * the Builder computes from the context under the name "loader".
     */
    private final String mCacheDirectory;
    /**
     * Cache size passed together with the directory to the map and capture loaders. The Builder's
     * default is 100 * 1024 * 1024 = 104,857,600.
     */
    private final int mCacheSize;
    /**
     * Root of locally stored map data. When it is null, the map, palette and annotation create
     * methods all return null, even if their URLs are set.
     */
    private String mMapStoragePath;
    /**
     * Required by both createMapLoader and createMapCaptureLoader. Without it, neither the base
     * map nor the capture loader is produced.
     */
    private final String mMapMetaUrl;
    /**
     * Filled from the Builder field mMapMapUrl, which is set by the second argument of map().
     */
    private final String mMapUrl;
    /**
     * Needed by createPaletteLoader and also by createMapCaptureLoader. As a result, capture
     * returns null when no palette URL is set, even if both map URLs are present.
     */
    private final String mPaletteUrl;
    private final String mAnnotationMetaUrl;
    private final String mAnnotationUrl;
    private final String mIndoorMetaUrl;
    private final String mIndoorMapUrl;
    private String mHolidayUrl;
    private final String mTrafficCongestionUrl;
    private final String mTrafficRegulationUrl;
    private final String mTrafficFineMetaUrl;
    private final String mTrafficFineMainUrl;
    private final String mDefinedRegulationMetaUrl;
    private final String mDefinedRegulationUrl;
    private final String mRoadRegulationMetaUrl;
    private final String mRoadRegulationUrl;
    /**
     * Optional path to an offline regulation database. Its presence alone decides whether
     * createRoadRegulationLoader builds an online-only loader or a hybrid one.
     */
    private final String mRoadRegulationOfflineDBPath;
    /**
     * Meta URL shared by the administrative code and polygon loaders. The Builder keeps only one
     * value, so whichever of administrativeCode() or administrativePolygon() ran last supplies it
     * to both.
     */
    private final String mAdministrativeMetaUrl;
    private final String mAdministrativeCodeUrl;
    private final String mAdministrativePolygonUrl;
    /**
     * Meta URL shared by the area polygon loader and the area code loader. As with the
     * administrative pair, the later of areaPolygon() or areaPolygonCode() determines its value.
     */
    private final String mAreaPolygonMetaUrl;
    private final String mAreaPolygonCodeUrl;
    private final String mAreaPolygonUrl;
    private final String mSatelliteUrl;
    private final String mElevationUrl;

    private final String mRainfallUrl;
    private final String mUvRaysUrl;
    private final String mPollenMetaUrl;
    private final String mPollenUrl;

    private final String mGridWeatherUrl;
    private final String mGridFrozenRoadUrl;
    private final String mTyphoonUrl;

    private final String mTemperatureUrl;
    private final String mSnowCoverUrl;
    private final String mWindblowUrl;
    private final String mLandmarkMetaUrl;
    private final String mLandmarkUrl;
    private String mBusRouteMetaUrl;
    private String mBusRouteUrl;
    private String mOpenedRoadMetaUrl;
    private String mOpenedRoadUrl;
    private String mAnnotationAlongLineMetaUrl;
    private String mAnnotationAlongLineUrl;
    /**
     * createCustomizedRouteInfoLoader needs only the route-list URL.
     * createCustomizedRouteShapeLoader returns null unless this meta URL, the list URL and the
     * shape URL are all set.
     */
    private final String mTouringMetaUrl;
    private final String mTouringListUrl;
    private final String mTouringShapeUrl;
    private final String mMeshClusterMetaUrl;
    private final String mMeshClusterUrl;
    /**
     * Boxed flag passed to the mesh cluster loader. Every assignment in the Builder is either
     * false or true, so the value copied here is never null.
     */
    private final Boolean mIsMeshClusterStandardLocalMeshMode;
    private final String mMapSpotUrl;
    private final String mTurnRestrictionMetaUrl;
    private final String mTurnRestrictionUrl;
    /**
     * Server key to server-info map. It is kept as the same reference the caller passed to
     * additionTile(), so entries present when createAdditionTileLoaderMap runs are the ones that
     * get loaders.
     */
    private final Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;

    /**
     * Optional callback for per-type success and failure. It may be null, and every generated
     * result listener checks for that before calling it.
     */
    private final NTOnAccessRequestListener mAccessRequestListener;

    // このカテゴリーのAccessのメイン通信ハンドラ.
    private RequestQueue mMainRequestHandler;

    // このカテゴリーのAccessのサブ通信ハンドラ.
    private RequestQueue mSubRequestHandler;

    /**
     * Entry point for configuration. The three arguments are the only settings that build()
     * insists on; every endpoint may stay unset, in which case its loader is disabled.
     */
    public static Builder builder(Context context,
                                  WebQueryListener webQueryListener,
                                  LoaderConfig webHeaderListener) {
        return new Builder(context, webQueryListener, webHeaderListener);
    }

    /**
     * Copies each Builder value into the matching field. Runs only through build(), after the
     * context and both listeners have been checked for null.
     */
    private NTHybridStorageDomesticMapAccess(Builder builder) {
        // The parent stores the context as mContext, which the two queues created below and every
        // loader rely on.
        super(builder.mContext);

        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;
        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;
        mMapStoragePath = builder.mMapStoragePath;
        mMapMetaUrl = builder.mMapMetaUrl;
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
        mRoadRegulationOfflineDBPath = builder.mRoadRegulationOfflineDBPath;
        mAdministrativeMetaUrl = builder.mAdministrativeMetaUrl;
        mAdministrativeCodeUrl = builder.mAdministrativeCodeUrl;
        mAdministrativePolygonUrl = builder.mAdministrativePolygonUrl;
        mAreaPolygonMetaUrl = builder.mAreaPolygonMetaUrl;
        mAreaPolygonCodeUrl = builder.mAreaPolygonCodeUrl;
        mAreaPolygonUrl = builder.mAreaPolygonUrl;
        mSatelliteUrl = builder.mSatelliteUrl;
        mElevationUrl = builder.mElevationUrl;
        mRainfallUrl = builder.mRainfallUrl;
        mUvRaysUrl = builder.mUvRaysUrl;
        mPollenMetaUrl = builder.mPollenMetaUrl;
        mPollenUrl = builder.mPollenUrl;
        mGridWeatherUrl = builder.mGridWeatherUrl;
        mGridFrozenRoadUrl = builder.mGridFrozenRoadUrl;
        mTyphoonUrl = builder.mTyphoonUrl;
        mTemperatureUrl = builder.mTemperatureUrl;
        mSnowCoverUrl = builder.mSnowCoverUrl;
        mWindblowUrl = builder.mWindblowUrl;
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
        // The reference is shared, not copied here, so changes to the caller's map after build()
        // are seen by later calls to createAdditionTileLoaderMap.
        mAdditionTileServerInfoMap = builder.mAdditionTileServerInfoMap;

        // Stored as given. A null value is allowed and simply silences all result reporting.
        mAccessRequestListener = builder.mAccessRequestListener;

        // Each access instance gets its own pair of queues. Only createMapLoader and
        // createPaletteLoader use the main queue. Every other network loader made here enqueues on
        // the sub queue, so base map and palette requests go through a different queue from
        // overlay requests.
        mMainRequestHandler = new RequestQueue(mContext, RequestChannel.MAIN);
        mSubRequestHandler = new RequestQueue(mContext, RequestChannel.SUB);
    }

    /**
     * Wraps the optional access listener in a per-loader callback that remembers which request
     * type it belongs to. This lets one shared listener tell, for example, a MAP failure from a
     * RAINFALL failure. A new instance is made for each loader.
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType type) {
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestFailure() {
                // With no listener configured, the failure is dropped. The null check runs on
                // every callback rather than once when the callback is created.
                if (null != mAccessRequestListener) {
                    mAccessRequestListener.onAccessFailure(type);
                }
            }

            @Override
            public void onRequestSuccess() {
                // Same guard as the failure path; it reports success with the captured type.
                if (null != mAccessRequestListener) {
                    mAccessRequestListener.onAccessSuccess(type);
                }
            }
        };
    }

    /**
     * Returns one online loader per configured server key. It returns null, not an empty map, when
     * no map was given or the map has no entries, so callers must handle null.
     */
    @Override
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap() {
        // Both null and empty give null. For example, additionTile(new HashMap<>()) still yields
        // null here.
        if (mAdditionTileServerInfoMap == null || mAdditionTileServerInfoMap.isEmpty()) {
            return null;
        }

        // A fresh result map is built on every call, so repeated calls create new loader instances
        // rather than reusing earlier ones.
        Map<String, INTAdditionTileLoader> loaderMap = new HashMap<>();
        for (Map.Entry<String, NTAdditionTileServerInfoListener> entry : mAdditionTileServerInfoMap.entrySet()) {
            // Each loader gets its entry's server-info object and the sub queue. Unlike most
            // loaders, it receives neither the header configuration nor the query listener.
            NTOnlineAdditionTileLoader loader = new NTOnlineAdditionTileLoader(
                    mContext,
                    entry.getValue(),
                    mSubRequestHandler);
            // Every entry reports the same ADDITION_TILE type, so the access listener cannot tell
            // which key succeeded or failed.
            loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADDITION_TILE));
            // Keys are carried over unchanged. Input keys are unique, so the result has exactly
            // the same key set as the configured map.
            loaderMap.put(entry.getKey(), loader);
        }
        return loaderMap;
    }

    /**
     * Needs both the shared administrative meta URL and the code URL, and returns null if either
     * is unset.
     */
    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) {
            return null;
        }
        // Online-only loader on the sub queue that gets both the header configuration and the
        // query listener.
        NTOnlineAdministrativeCodeLoader loader = new NTOnlineAdministrativeCodeLoader(
                mContext,
                mAdministrativeMetaUrl,
                mAdministrativeCodeUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));
        return loader;
    }

    /**
     * Follows the same pattern as the code loader but uses the polygon URL. Because both share
     * mAdministrativeMetaUrl, either Builder method supplies the meta part for both.
     */
    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) {
            return null;
        }
        NTOnlineAdministrativePolygonLoader loader = new NTOnlineAdministrativePolygonLoader(
                mContext,
                mAdministrativeMetaUrl,
                mAdministrativePolygonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));
        return loader;
    }

    /**
     * Created only when both along-line URLs are set. It receives the header configuration but not
     * the query listener.
     */
    @Override
    public INTAnnotationAlongLineLoader createAnnotationAlongLineLoader() {
        if (mAnnotationAlongLineMetaUrl == null || mAnnotationAlongLineUrl == null) {
            return null;
        }
        NTOnlineAnnotationAlongLineLoader loader = new NTOnlineAnnotationAlongLineLoader(
                mContext,
                mAnnotationAlongLineMetaUrl,
                mAnnotationAlongLineUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION_ALONG_LINE));
        return loader;
    }

    /**
     * Requires both bus route URLs. Like the along-line loader, it is built without the query
     * listener.
     */
    @Override
    public INTBusRouteLoader createBusRouteLoader() {
        if (mBusRouteMetaUrl == null || mBusRouteUrl == null) {
            return null;
        }

        NTOnlineBusRouteLoader loader = new NTOnlineBusRouteLoader(
                mContext,
                mBusRouteMetaUrl,
                mBusRouteUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.BUS_ROUTE));
        return loader;
    }

    /**
     * Only the route-list URL is required here. The meta and shape URLs may be absent without
     * disabling this loader.
     */
    @Override
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        if (mTouringListUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteInfoLoader loader = new NTOnlineCustomizedRouteInfoLoader(
                mContext,
                mTouringListUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_INFO));
        return loader;
    }

    /**
     * Returns null unless customizedRoute() supplied the meta, list and shape URLs. For example, a
     * null list URL disables this loader as well as the info loader.
     */
    @Override
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteShapeLoader loader = new NTOnlineCustomizedRouteShapeLoader(
                mContext,
                mTouringMetaUrl,
                mTouringShapeUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        // Reports as CUSTOMIZED_ROUTE_SHAPE, a type separate from the info loader's
        // CUSTOMIZED_ROUTE_INFO.
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_SHAPE));
        return loader;
    }

    /**
     * Both defined-regulation URLs come from definedRegulation(), and a null in either one
     * disables this loader.
     */
    @Override
    public INTDefinedRegulationLoader createDefinedRegulationLoader() {
        if (mDefinedRegulationMetaUrl == null || mDefinedRegulationUrl == null) {
            return null;
        }

        NTOnlineDefinedRegulationLoader loader = new NTOnlineDefinedRegulationLoader(
                mContext,
                mDefinedRegulationMetaUrl,
                mDefinedRegulationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.DEFINED_REGULATION));
        return loader;
    }

    /**
     * Single-URL online loader. A null elevation URL disables it, and it is given no query
     * listener.
     */
    @Override
    public INTElevationLoader createElevationLoader() {
        if (mElevationUrl == null) {
            return null;
        }

        NTOnlineElevationLoader loader = new NTOnlineElevationLoader(
                mContext,
                mElevationUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));
        return loader;
    }

    /**
     * Single-URL loader for frozen-road grid data on the sub queue. Returns null until
     * gridFrozenRoad() supplies a URL.
     */
    @Override
    public INTGridFrozenRoadLoader createGridFrozenRoadLoader() {
        if (mGridFrozenRoadUrl == null) {
            return null;
        }

        NTOnlineGridFrozenRoadLoader loader = new NTOnlineGridFrozenRoadLoader(
                mContext,
                mGridFrozenRoadUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_FROZEN_ROAD));
        return loader;
    }

    /**
     * Grid weather follows the same single-URL pattern, and it also receives the header
     * configuration but no query listener.
     */
    @Override
    public INTGridWeatherLoader createGridWeatherLoader() {
        if (mGridWeatherUrl == null) {
            return null;
        }

        NTOnlineGridWeatherLoader loader = new NTOnlineGridWeatherLoader(
                mContext,
                mGridWeatherUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_WEATHER));
        return loader;
    }

    /**
     * Holiday loader, created only when holiday() has set a URL.
     */
    @Override
    public INTHolidayLoader createHolidayLoader() {
        if (mHolidayUrl == null) {
            return null;
        }
        NTOnlineHolidayLoader loader = new NTOnlineHolidayLoader(
                mContext,
                mHolidayUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.HOLIDAY));
        return loader;
    }

    /**
     * Needs both indoor URLs. It also receives the same cache directory value that the map and
     * capture loaders get.
     */
    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        if (mIndoorMetaUrl == null || mIndoorMapUrl == null) {
            return null;
        }

        NTMapOnlineIndoorLoader loader = new NTMapOnlineIndoorLoader(
                mContext,
                mIndoorMetaUrl,
                mIndoorMapUrl,
                mCacheDirectory,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));
        return loader;
    }

    /**
     * Requires both landmark URLs and passes the query listener as well as the header
     * configuration.
     */
    @Override
    public INTLandmarkLoader createLandmarkLoader() {
        if (mLandmarkMetaUrl == null || mLandmarkUrl == null) {
            return null;
        }

        NTOnlineLandmarkLoader loader = new NTOnlineLandmarkLoader(
                mContext,
                mLandmarkMetaUrl,
                mLandmarkUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener
        );
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK));
        return loader;
    }

    /**
     * Hybrid annotation loader. It returns null unless both annotation URLs and the storage path
     * are set; for example, annotation(meta, url) without storagePath(...) gives null.
     */
    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mAnnotationMetaUrl == null || mAnnotationUrl == null || mMapStoragePath == null) {
            return null;
        }

        // Offline reader over the storage path, handed to the hybrid loader as its local source.
        NTOfflineStorageDomesticMapAnnotationLoader offlineLoader
                = new NTOfflineStorageDomesticMapAnnotationLoader(mContext, mMapStoragePath);
        // The hybrid loader gets the offline reader plus the online URLs. It is queued on the sub
        // queue, unlike the hybrid map and palette loaders.
        NTHybridDomesticMapAnnotationLoader hybridDomesticAnnotationLoader
                = new NTHybridDomesticMapAnnotationLoader(
                        mContext,
                        mAnnotationMetaUrl,
                        mAnnotationUrl,
                        offlineLoader,
                        mSubRequestHandler,
                        mWebHeaderListener,
                        mWebQueryListener);
        hybridDomesticAnnotationLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION));
        return hybridDomesticAnnotationLoader;
    }

    /**
     * Online-only capture loader that needs the map meta, map and palette URLs but no storage
     * path. It can therefore exist when createMapLoader returns null because no storage path was
     * set.
     */
    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        if (mMapMetaUrl == null || mMapUrl == null || mPaletteUrl == null) {
            return null;
        }
        // Receives the cache directory and size like the map loader, but is queued on the sub
        // queue.
        NTDomesticMapOnlineCaptureLoader captureLoader = new NTDomesticMapOnlineCaptureLoader(
                mContext,
                mMapMetaUrl,
                mMapUrl,
                mPaletteUrl,
                mCacheDirectory,
                mCacheSize,
                mWebHeaderListener,
                mWebQueryListener,
                mSubRequestHandler);
        captureLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));
        return captureLoader;
    }

    /**
     * Hybrid base map loader. It requires the map meta URL, map URL and storage path, and returns
     * null if any of them is missing.
     */
    @Override
    public INTMapLoader createMapLoader() {
        if (mMapMetaUrl == null || mMapUrl == null || mMapStoragePath == null) {
            return null;
        }
        // Offline map reader rooted at the storage path; it becomes the local source of the hybrid
        // loader below.
        NTOfflineStorageDomesticMapLoader offlineMapLoader = new NTOfflineStorageDomesticMapLoader(mContext, mMapStoragePath);
        // Uses the main queue together with the cache directory and size. The palette loader is
        // the only other loader made here that uses this queue.
        NTHybridDomesticMapLoader domesticMapLoader = new NTHybridDomesticMapLoader(
                mContext,
                mMapMetaUrl,
                mMapUrl,
                mCacheDirectory,
                mCacheSize,
                offlineMapLoader,
                mMainRequestHandler,
                mWebHeaderListener,
                mWebQueryListener
        );

        domesticMapLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));
        return domesticMapLoader;
    }

    /**
     * The caller's datum is passed straight to the loader. Only the URL is checked here; this
     * class's own default datum is what getDefaultDatum() returns.
     */
    @Override
    public INTMapSpotLoader createMapSpotLoader(NTDatum datum) {
        if (mMapSpotUrl == null) {
            return null;
        }

        NTOnlineMapSpotLoader loader = new NTOnlineMapSpotLoader(
                mContext,
                mMapSpotUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                datum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_SPOT));
        return loader;
    }

    /**
     * Requires both mesh cluster URLs and passes along the Builder's standard-local-mesh flag.
     * That flag is false unless meshClusterWithStandardLocalMesh() was the last mesh cluster call.
     */
    @Override
    public INTMeshClusterLoader createMeshClusterLoader() {
        if (mMeshClusterMetaUrl == null || mMeshClusterUrl == null) {
            return null;
        }

        NTOnlineMeshClusterLoader loader = new NTOnlineMeshClusterLoader(
                mContext,
                mMeshClusterMetaUrl,
                mMeshClusterUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mIsMeshClusterStandardLocalMeshMode);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MESH_CLUSTER));
        return loader;
    }

    /**
     * Requires both opened-road URLs, and the loader receives no query listener.
     */
    @Override
    public INTOpenedRoadLoader createOpenedRoadLoader() {
        if (mOpenedRoadMetaUrl == null || mOpenedRoadUrl == null) {
            return null;
        }

        NTOnlineOpenedRoadLoader loader = new NTOnlineOpenedRoadLoader(
                mContext,
                mOpenedRoadMetaUrl,
                mOpenedRoadUrl,
                mSubRequestHandler,
                mWebHeaderListener
        );
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.OPENED_ROAD));
        return loader;
    }

    /**
     * Hybrid palette loader, returned only when both the palette URL and the storage path are set.
     * It shares the main queue with the map loader.
     */
    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mPaletteUrl == null || mMapStoragePath == null) {
            return null;
        }
        // Offline palette reader over the same storage path that the map and annotation readers
        // use.
        NTOfflineStorageDomesticPaletteLoader offlinePaletteLoader = new NTOfflineStorageDomesticPaletteLoader(mContext, mMapStoragePath);
        NTHybridDomesticPaletteLoader paletteLoader = new NTHybridDomesticPaletteLoader(
                mContext,
                mPaletteUrl,
                offlinePaletteLoader,
                mMainRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        paletteLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.PALETTE));
        return paletteLoader;
    }

    /**
     * Only the pollen data URL decides whether a loader is made. The meta URL is passed along as
     * stored.
     */
    @Override
    public INTPollenLoader createPollenLoader() {
        if (mPollenUrl == null) {
            return null;
        }

        NTOnlinePollenLoader loader = new NTOnlinePollenLoader(
                mContext,
                mPollenMetaUrl,
                mPollenUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));
        return loader;
    }

    /**
     * Needs the shared area meta URL and the polygon URL, and reports results as AREAPOLYGON.
     */
    @Override
    public INTPostalCodeShapeAreaPolygonLoader createPostalCodeShapeAreaPolygonLoader() {
        if (mAreaPolygonMetaUrl == null || mAreaPolygonUrl == null) {
            return null;
        }

        NTOnlinePostalCodeShapeAreaPolygonLoader loader = new NTOnlinePostalCodeShapeAreaPolygonLoader(
                mContext,
                mAreaPolygonMetaUrl,
                mAreaPolygonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON));
        return loader;
    }

    /**
     * Uses the same shared meta URL with the code URL. It reports AREAPOLYGON_CODE, so its results
     * can be told apart from the polygon loader's.
     */
    @Override
    public INTPostalCodeShapeCodeLoader createPostalCodeShapeCodeLoader() {
        if (mAreaPolygonMetaUrl == null || mAreaPolygonCodeUrl == null) {
            return null;
        }

        NTOnlinePostalCodeShapeCodeLoader loader = new NTOnlinePostalCodeShapeCodeLoader(
                mContext,
                mAreaPolygonMetaUrl,
                mAreaPolygonCodeUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON_CODE));
        return loader;
    }

    /**
     * Rainfall loader on the sub queue, given the header configuration only. A null URL disables
     * it.
     */
    @Override
    public INTRainfallLoader createRainfallLoader() {
        if (mRainfallUrl == null) {
            return null;
        }

        NTOnlineRainfallLoader loader = new NTOnlineRainfallLoader(
                mContext,
                mRainfallUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));
        return loader;
    }

    /**
     * Three outcomes: no loader, an online loader, or a hybrid loader. For example,
     * roadRegulation(m, u) gives the online loader, roadRegulation(m, u, path) gives the hybrid
     * loader, and an unset meta URL gives null.
     */
    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        // Both URLs are required in every case. An offline database path on its own never yields a
        // loader.
        if (mRoadRegulationMetaUrl == null ||
                mRoadRegulationUrl == null) {
            return null;
        } else if (mRoadRegulationOfflineDBPath == null) {
            NTOnlineRoadRegulationLoader loader = new NTOnlineRoadRegulationLoader(
                    mContext,
                    mRoadRegulationMetaUrl,
                    mRoadRegulationUrl,
                    mSubRequestHandler,
                    mWebHeaderListener,
                    mWebQueryListener);
            loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));
            return loader;
        } else {
            // With a database path set, the path goes both to the offline reader and to the hybrid
            // loader itself.
            NTOfflineStorageRoadRegulationLoader offlineRoadRegulationLoader
                    = new NTOfflineStorageRoadRegulationLoader(mContext, mRoadRegulationOfflineDBPath);
            NTHybridRoadRegulationLoader hybridRoadRegulationLoader = new NTHybridRoadRegulationLoader(
                    mContext,
                    mRoadRegulationMetaUrl,
                    mRoadRegulationUrl,
                    mRoadRegulationOfflineDBPath,
                    offlineRoadRegulationLoader,
                    mSubRequestHandler,
                    mWebHeaderListener,
                    mWebQueryListener);

            // Both branches report ROAD_REGULATION, so the listener sees the same type whichever
            // loader was chosen.
            hybridRoadRegulationLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));
            return hybridRoadRegulationLoader;
        }
    }

    /**
     * Satellite loader, created only when satellite() has provided a URL. It receives the header
     * configuration but no query listener.
     */
    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        if (mSatelliteUrl == null) {
            return null;
        }

        NTMapSatelliteLoader loader = new NTMapSatelliteLoader(
                mContext,
                mSatelliteUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));
        return loader;
    }

    /**
     * Snow cover loader. Unlike several other single-URL weather loaders, it also receives the
     * query listener.
     */
    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        if (mSnowCoverUrl == null) {
            return null;
        }

        NTOnlineSnowCoverLoader loader = new NTOnlineSnowCoverLoader(
                mContext,
                mSnowCoverUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));
        return loader;
    }

    /**
     * Temperature loader on the sub queue, given the header configuration only.
     */
    @Override
    public INTTemperatureLoader createTemperatureLoader() {
        if (mTemperatureUrl == null) {
            return null;
        }

        NTOnlineTemperatureLoader loader = new NTOnlineTemperatureLoader(
                mContext,
                mTemperatureUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TEMPERATURE));
        return loader;
    }

    /**
     * The congestion URL comes from trafficInfo(), which also sets the regulation URL. Passing
     * null for one of them disables only that loader.
     */
    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        if (mTrafficCongestionUrl == null) {
            return null;
        }

        NTOnlineTrafficCongestionLoader loader = new NTOnlineTrafficCongestionLoader(
                mContext,
                mTrafficCongestionUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    /**
     * Needs both URLs set through trafficFine(), and returns null when either is missing.
     */
    @Override
    public INTTrafficFineLoader createTrafficFineLoader() {
        if (mTrafficFineMetaUrl == null || mTrafficFineMainUrl == null) {
            return null;
        } else {
            NTOnlineTrafficFineLoader loader = new NTOnlineTrafficFineLoader(
                    mContext,
                    mTrafficFineMetaUrl,
                    mTrafficFineMainUrl,
                    mSubRequestHandler,
                    mWebHeaderListener,
                    mWebQueryListener);
            loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
            return loader;
        }
    }

    /**
     * Uses the regulation URL from the second argument of trafficInfo() and passes both the header
     * configuration and the query listener.
     */
    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        if (mTrafficRegulationUrl == null) {
            return null;
        }

        NTOnlineTrafficRegulationLoader loader = new NTOnlineTrafficRegulationLoader(
                mContext,
                mTrafficRegulationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));
        return loader;
    }

    /**
     * Requires both turn-restriction URLs, and the loader receives no query listener.
     */
    @Override
    public INTTurnRestrictionLoader createTurnRestrictionLoader() {
        if (mTurnRestrictionMetaUrl == null || mTurnRestrictionUrl == null) {
            return null;
        }

        NTOnlineTurnRestrictionLoader loader = new NTOnlineTurnRestrictionLoader(
                mContext,
                mTurnRestrictionMetaUrl,
                mTurnRestrictionUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TURN_RESTRICTION));
        return loader;
    }

    /**
     * Typhoon loader, created only when typhoon() set a URL. It also receives the query listener.
     */
    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        if (mTyphoonUrl == null) {
            return null;
        }

        NTOnlineTyphoonLoader loader = new NTOnlineTyphoonLoader(
                mContext,
                mTyphoonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));
        return loader;
    }

    /**
     * UV rays loader on the sub queue, given the header configuration only.
     */
    @Override
    public INTUvRaysLoader createUvRaysLoader() {
        if (mUvRaysUrl == null) {
            return null;
        }

        NTOnlineUvRaysLoader loader = new NTOnlineUvRaysLoader(
                mContext,
                mUvRaysUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.UVRAYS));
        return loader;
    }

    /**
     * Wind loader, returned only when windblow() has supplied a URL.
     */
    @Override
    public INTWindblowLoader createWindblowLoader() {
        if (mWindblowUrl == null) {
            return null;
        }

        NTOnlineWindblowLoader loader = new NTOnlineWindblowLoader(
                mContext,
                mWindblowUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.WINDBLOW));
        return loader;
    }

    /**
     * Fixed default datum for this access. createMapSpotLoader takes its datum from the caller
     * instead of reading this one.
     */
    @Override
    @NonNull
    public NTDatum getDefaultDatum() {
        return NTDatum.TOKYO;
    }

    /**
     * Mutable, chainable configuration. Each setter overwrites earlier values and returns this, so
     * the order of calls matters only when two setters write the same field, such as the shared
     * meta URLs or the mesh cluster flag.
     */
    public static final class Builder {
        private Context mContext;
        private WebQueryListener mWebQueryListener;
        private LoaderConfig mWebHeaderListener;
        private String mCacheDirectory;
        private int mCacheSize;
        private String mMapStoragePath;
        private String mMapMetaUrl;
        private String mMapMapUrl;
        private String mPaletteUrl;
        private String mAnnotationMetaUrl;
        private String mAnnotationUrl;
        private String mIndoorMetaUrl;
        private String mIndoorMapUrl;
        private String mHolidayUrl;
        private String mTrafficCongestionUrl;
        private String mTrafficRegulationUrl;
        private String mTrafficFineMetaUrl;
        private String mTrafficFineMainUrl;
        private String mDefinedRegulationMetaUrl;
        private String mDefinedRegulationUrl;
        private String mRoadRegulationMetaUrl;
        private String mRoadRegulationUrl;
        private String mRoadRegulationOfflineDBPath;
        private String mAdministrativeMetaUrl;
        private String mAdministrativeCodeUrl;
        private String mAdministrativePolygonUrl;
        private String mAreaPolygonMetaUrl;
        private String mAreaPolygonCodeUrl;
        private String mAreaPolygonUrl;
        private String mSatelliteUrl;
        private String mElevationUrl;
        private String mUvRaysUrl;

        private String mRainfallUrl;
        private String mGridWeatherUrl;
        private String mPollenMetaUrl;
        private String mPollenUrl;
        private String mTyphoonUrl;
        private String mTemperatureUrl;
        private String mGridFrozenRoadUrl;
        private String mSnowCoverUrl;
        private String mWindblowUrl;
        private String mBusRouteMetaUrl;
        private String mBusRouteUrl;
        private String mOpenedRoadMetaUrl;
        private String mOpenedRoadUrl;
        private String mAnnotationAlongLineMetaUrl;
        private String mAnnotationAlongLineUrl;
        private String mTouringMetaUrl;
        private String mTouringListUrl;
        private String mTouringShapeUrl;
        private String mMeshClusterMetaUrl;
        private String mMeshClusterUrl;
        /**
         * Boxed flag set only by the two mesh cluster setters and the constructor.
         */
        private Boolean mIsMeshClusterStandardLocalMeshMode;
        private NTOnAccessRequestListener mAccessRequestListener;
        private String mTurnRestrictionMetaUrl;
        private String mTurnRestrictionUrl;
        private String mLandmarkMetaUrl;
        private String mLandmarkUrl;
        private String mMapSpotUrl;
        /**
         * Holds the caller's map reference as given, without copying.
         */
        private Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;

        /**
         * Private constructor reached through builder(). It records the required collaborators and
         * fills in defaults for everything else.
         */
        private Builder(Context context,
                        WebQueryListener webQueryListener,
                        LoaderConfig webHeaderListener) {
            mContext = context;
            mWebQueryListener = webQueryListener;
            mWebHeaderListener = webHeaderListener;
            // The default cache directory is computed here from the context, before any
            // cacheDirectory() call can replace it.
            mCacheDirectory = MapFileUtils.getMapFile(context, "loader").toString();
            // 100 * 1024 * 1024 = 104,857,600, which fits comfortably within an int.
            mCacheSize = 100 * 1024 * 1024;
            // Every endpoint starts as null, so the matching create method returns null until a
            // setter supplies a value.
            mMapStoragePath = null;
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
            mRoadRegulationOfflineDBPath = null;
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
            mPollenMetaUrl = null;
            mPollenUrl = null;
            mTyphoonUrl = null;
            mTemperatureUrl = null;
            mGridFrozenRoadUrl = null;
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
            // Starts as false rather than null, which keeps the boxed value non-null when it
            // reaches the mesh cluster loader.
            mIsMeshClusterStandardLocalMeshMode = false;
            // No listener by default, which means loader results are not reported anywhere.
            mAccessRequestListener = null;
            mTurnRestrictionMetaUrl = null;
            mTurnRestrictionUrl = null;
            mLandmarkMetaUrl = null;
            mLandmarkUrl = null;
            mMapSpotUrl = null;
            mAdditionTileServerInfoMap = null;
        }

        /**
         * Replaces the computed default directory that is used by the map, indoor and capture
         * loaders.
         */
        public Builder cacheDirectory(String cacheDirectory) {
            mCacheDirectory = cacheDirectory;
            return this;
        }

        /**
         * Not range-checked; the value reaches the map and capture loaders unchanged.
         */
        public Builder cacheSize(int cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        /**
         * Required by the hybrid map, palette and annotation loaders; without it all three create
         * methods return null.
         */
        public Builder storagePath(String storagePath) {
            mMapStoragePath = storagePath;
            return this;
        }

        /**
         * The first argument becomes the map meta URL and the second becomes the map URL. Both are
         * needed by the map and capture loaders.
         */
        public Builder map(String mapMetaUrl, String mapMapUrl) {
            mMapMetaUrl = mapMetaUrl;
            mMapMapUrl = mapMapUrl;
            return this;
        }

        /**
         * Also required by the capture loader, not only by the palette loader.
         */
        public Builder palette(String paletteUrl) {
            mPaletteUrl = paletteUrl;
            return this;
        }

        /**
         * Both values are needed, together with storagePath(), before an annotation loader is
         * created.
         */
        public Builder annotation(String annotationMetaUrl, String annotationMapUrl) {
            mAnnotationMetaUrl = annotationMetaUrl;
            mAnnotationUrl = annotationMapUrl;
            return this;
        }

        /**
         * Whatever the parameter names say, the first argument becomes the indoor meta URL and the
         * second becomes the indoor map URL.
         */
        public Builder indoor(String loaderUrl, String annotationMapUrl) {
            mIndoorMetaUrl = loaderUrl;
            mIndoorMapUrl = annotationMapUrl;
            return this;
        }

        public Builder holiday(String loaderUrl) {
            mHolidayUrl = loaderUrl;
            return this;
        }

        /**
         * Sets the congestion and regulation URLs in one call; each one enables its own loader
         * independently.
         */
        public Builder trafficInfo(String congestionUrl, String regulationUrl) {
            mTrafficCongestionUrl = congestionUrl;
            mTrafficRegulationUrl = regulationUrl;
            return this;
        }

        /**
         * The first argument is the fine meta URL and the second is the main URL; both must be
         * non-null.
         */
        public Builder trafficFine(String metaUrl, String loaderUrl) {
            mTrafficFineMetaUrl = metaUrl;
            mTrafficFineMainUrl = loaderUrl;
            return this;
        }

        public Builder definedRegulation(String metaUrl, String loaderUrl) {
            mDefinedRegulationMetaUrl = metaUrl;
            mDefinedRegulationUrl = loaderUrl;
            return this;
        }

        /**
         * Two-argument form that passes a null database path, which selects the online-only road
         * regulation loader.
         */
        public Builder roadRegulation(@NonNull String roadRegulationMetaUrl,
                                      @NonNull String roadRegulationUrl) {
            return roadRegulation(roadRegulationMetaUrl, roadRegulationUrl, null);
        }

        /**
         * A non-null database path switches createRoadRegulationLoader to the hybrid loader; null
         * keeps it online-only.
         */
        public Builder roadRegulation(@NonNull String roadRegulationMetaUrl,
                                      @NonNull String roadRegulationUrl,
                                      @Nullable String roadRegulationOfflineDBPath) {
            mRoadRegulationMetaUrl = roadRegulationMetaUrl;
            mRoadRegulationUrl = roadRegulationUrl;
            mRoadRegulationOfflineDBPath = roadRegulationOfflineDBPath;
            return this;
        }

        /**
         * Writes the shared administrative meta URL. Calling administrativeCode("A", c) and then
         * administrativePolygon("B", p) leaves meta "B" for both loaders.
         */
        public Builder administrativeCode(String metaUrl, String loaderUrl) {
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = loaderUrl;
            return this;
        }

        /**
         * Overwrites the same meta field as administrativeCode(), so call order decides which meta
         * URL both loaders use.
         */
        public Builder administrativePolygon(String metaUrl, String loaderUrl) {
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = loaderUrl;
            return this;
        }

        /**
         * Shares its meta field with areaPolygonCode(); the later call's meta value is used by
         * both loaders.
         */
        public Builder areaPolygon(String metaUrl, String loaderUrl) {
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonUrl = loaderUrl;
            return this;
        }

        /**
         * Sets the code URL and overwrites the shared area meta URL.
         */
        public Builder areaPolygonCode(String metaUrl, String loaderUrl) {
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonCodeUrl = loaderUrl;
            return this;
        }

        public Builder satellite(String loaderUrl) {
            mSatelliteUrl = loaderUrl;
            return this;
        }

        public Builder elevation(String loaderUrl) {
            mElevationUrl = loaderUrl;
            return this;
        }

        public Builder rainfall(String loaderUrl) {
            mRainfallUrl = loaderUrl;
            return this;
        }

        public Builder uvRays(String loaderUrl) {
            mUvRaysUrl = loaderUrl;
            return this;
        }

        /**
         * The meta URL is stored even though only the data URL is checked when the pollen loader
         * is created.
         */
        public Builder pollen(String metaUrl, String loaderUrl) {
            mPollenMetaUrl = metaUrl;
            mPollenUrl = loaderUrl;
            return this;
        }

        public Builder gridWeather(String loaderUrl) {
            mGridWeatherUrl = loaderUrl;
            return this;
        }

        public Builder typhoon(String loaderUrl) {
            mTyphoonUrl = loaderUrl;
            return this;
        }

        public Builder temperature(String loaderUrl) {
            mTemperatureUrl = loaderUrl;
            return this;
        }

        public Builder gridFrozenRoad(String loaderUrl) {
            mGridFrozenRoadUrl = loaderUrl;
            return this;
        }

        public Builder snowcover(String loaderUrl) {
            mSnowCoverUrl = loaderUrl;
            return this;
        }

        public Builder windblow(String loaderUrl) {
            mWindblowUrl = loaderUrl;
            return this;
        }

        public Builder landmark(String metaUrl, String loaderUrl) {
            mLandmarkMetaUrl = metaUrl;
            mLandmarkUrl = loaderUrl;
            return this;
        }

        public Builder busRoute(String metaUrl, String loaderUrl) {
            mBusRouteMetaUrl = metaUrl;
            mBusRouteUrl = loaderUrl;
            return this;
        }

        public Builder openedRoad(String metaUrl, String loaderUrl) {
            mOpenedRoadMetaUrl = metaUrl;
            mOpenedRoadUrl = loaderUrl;
            return this;
        }

        public Builder annotationAlongLine(String metaUrl, String loaderUrl) {
            mAnnotationAlongLineMetaUrl = metaUrl;
            mAnnotationAlongLineUrl = loaderUrl;
            return this;
        }

        /**
         * All three URLs are needed for the shape loader, while the info loader needs only the
         * route-list URL.
         */
        public Builder customizedRoute(String metaUrl, String routeListUrl, String routeShapeUrl) {
            mTouringMetaUrl = metaUrl;
            mTouringListUrl = routeListUrl;
            mTouringShapeUrl = routeShapeUrl;
            return this;
        }

        /**
         * Sets the mesh URLs and clears the standard-local-mesh flag. Calling it after
         * meshClusterWithStandardLocalMesh() turns that mode off.
         */
        public Builder meshCluster(String metaUrl, String loaderUrl) {
            mMeshClusterMetaUrl = metaUrl;
            mMeshClusterUrl = loaderUrl;
            mIsMeshClusterStandardLocalMeshMode = false;
            return this;
        }

        /**
         * Same URLs as meshCluster() but sets the flag to true. Whichever of the two runs last
         * wins.
         */
        public Builder meshClusterWithStandardLocalMesh(String metaUrl, String loaderUrl) {
            mMeshClusterMetaUrl = metaUrl;
            mMeshClusterUrl = loaderUrl;
            mIsMeshClusterStandardLocalMeshMode = true;
            return this;
        }

        public Builder turnRestriction(String metaUrl, String loaderUrl) {
            mTurnRestrictionMetaUrl = metaUrl;
            mTurnRestrictionUrl = loaderUrl;
            return this;
        }

        /**
         * Optional listener that receives per-type success and failure from every loader built by
         * the resulting access.
         */
        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            mAccessRequestListener = listener;
            return this;
        }

        /**
         * Stored by reference. A null or empty map makes createAdditionTileLoaderMap return null.
         */
        public Builder additionTile(Map<String, NTAdditionTileServerInfoListener> additionTileServerInfoMap) {
            mAdditionTileServerInfoMap = additionTileServerInfoMap;
            return this;
        }

        /**
         * The map spot loader also needs a datum, which is supplied per call to
         * createMapSpotLoader rather than here.
         */
        public Builder mapSpot(String mapSpotUrl) {
            mMapSpotUrl = mapSpotUrl;
            return this;
        }

        /**
         * Only the context, query listener and header configuration are checked. If any of them is
         * null, throw null raises a NullPointerException. All endpoints may still be null, leaving
         * the matching loaders disabled.
         */
        public NTHybridStorageDomesticMapAccess build() {
            if (mContext == null || mWebQueryListener == null || mWebHeaderListener == null) {
                throw null;
            }
            // Each build() call creates a new access with its own pair of request queues. The
            // Builder's fields are left as they were, so later builds repeat the same settings
            // unless setters change them.
            return new NTHybridStorageDomesticMapAccess(this);
        }
    }
}
