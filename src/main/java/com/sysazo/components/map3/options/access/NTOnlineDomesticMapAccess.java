/*
 * Builds the online loaders for domestic map data from server URLs collected by the nested
 * Builder. The Builder starts with every URL set to null, and its setters fill in single URLs or
 * meta/data pairs. build() rejects a missing context, query listener or header listener, then
 * passes itself to the private constructor. The constructor copies the settings and creates two
 * request queues, one on the MAIN channel and one on the SUB channel, which every loader made by
 * this instance shares. Each URL-based create method returns null when a URL it checks is unset;
 * otherwise it returns a new loader wired to one queue, the header listener and a result listener
 * that reports a fixed request type to the optional access listener.
 */
package com.sysazo.components.map3.options.access;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import app.map.request.RequestChannel;
import app.map.request.RequestQueue;

import traffic.regulation.MapFileUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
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
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfoListener;
import com.sysazo.components.map3.options.access.loader.online.additiontile.NTOnlineAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.NTOnlineAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.NTOnlineAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.domestic.NTOnlineDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.online.annotationalongline.NTOnlineAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.online.busroute.NTOnlineBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.domestic.NTDomesticMapOnlineCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.crowdinfo.NTOnlineCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.NTOnlineCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.NTOnlineCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.online.definedregulation.NTOnlineDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.elevation.NTOnlineElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.gridfrozenroad.NTOnlineGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.online.gridweather.NTOnlineGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.online.holiday.NTOnlineHolidayLoader;
import com.sysazo.components.map3.options.access.loader.online.indoor.NTMapOnlineIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.landmark.NTOnlineLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.NTOnlineDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.online.mapspot.NTOnlineMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.NTOnlineMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.online.openedroad.NTOnlineOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.NTOnlineDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.pollen.NTOnlinePollenLoader;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon.NTOnlinePostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode.NTOnlinePostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.rainfall.NTOnlineRainfallLoader;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.NTOnlineRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.roadsidetree.NTOnlineRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.online.roadwidth.NTOnlineRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.online.satellite.NTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.online.snowcover.NTOnlineSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.online.snowdepth.NTOnlineSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.online.temperature.NTOnlineTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.online.thunder.NTOnlineThunderLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.NTOnlineTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.NTOnlineTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.NTOnlineTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.trainroute.NTOnlineTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.turnrestriction.NTOnlineTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.online.typhoon.NTOnlineTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.online.uvrays.NTOnlineUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.online.windblow.NTOnlineWindblowLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * オンラインに存在する配信データを取得する際に使用するクラスです。
 */
public class NTOnlineDomesticMapAccess extends NTMapAccess {

    /** デフォルトのキャッシュサイズ */
    public static final int DEFAULT_CACHE_SIZE = 100 * 1024 * 1024;   //100MB

    /** デフォルトのキャッシュ用ディレクトリ名 */
    public static final String DEFAULT_CACHE_DIRECTORY = "loader";

    /**
     * Header configuration passed to every URL-based loader created below. It is not passed to the
     * addition-tile loaders, which get their own server info instead. build() guarantees it is
     * non-null.
     */
    private final LoaderConfig mWebHeaderListener;
    /**
     * Query listener passed only to the loaders whose constructors take one, such as map, palette,
     * annotation, indoor, capture and traffic. The elevation, satellite, rainfall and similar
     * loaders never receive it. build() guarantees it is non-null.
     */
    private final WebQueryListener mWebQueryListener;
    /**
     * Queue on the MAIN channel, used only by the map loader and the palette loader, so their
     * requests do not share a queue with the other data kinds.
     */
    private final RequestQueue mMainRequestHandler;
    /**
     * Queue on the SUB channel, shared by every other loader this instance creates, including the
     * capture loader and each addition-tile loader.
     */
    private final RequestQueue mSubRequestHandler;

    /**
     * Directory string handed to the map, capture and indoor loaders. It is either the path
     * resolved in the Builder constructor or whatever string cacheDirectory() was given.
     */
    private final String mCacheDirectory;
    /**
     * Byte limit passed only to the map and capture loaders. The indoor loader gets the directory
     * but not this size.
     */
    private final int mCacheSize;
    /**
     * Filled from the Builder's mMetaUrl. It is required, together with mMapMapUrl, by both
     * createMapLoader and createMapCaptureLoader.
     */
    private final String mMapMetaUrl;
    private final String mMapMapUrl;
    /**
     * Required by createPaletteLoader and also by createMapCaptureLoader, so a capture loader is
     * only made when map, meta and palette URLs are all set.
     */
    private final String mPaletteUrl;
    private final String mAnnotationMetaUrl;
    private final String mAnnotationUrl;
    private final String mIndoorMetaUrl;
    private final String mIndoorMapUrl;
    private final String mHolidayUrl;
    private final String mTrafficCongestionUrl;
    private final String mTrafficRegulationUrl;
    private final String mTrafficFineMetaUrl;
    private final String mTrafficFineMainUrl;
    private final String mDefinedRegulationMetaUrl;
    private final String mDefinedRegulationUrl;
    private final String mRoadRegulationMetaUrl;
    private final String mRoadRegulationUrl;
    private String mRoadWidthMetaUrl;
    private String mRoadWidthUrl;
    /**
     * One meta URL shared by the administrative code and polygon loaders. The Builder setters
     * administrativeCode and administrativePolygon both write it, so the later call decides the
     * value both loaders receive.
     */
    private final String mAdministrativeMetaUrl;
    private final String mAdministrativeCodeUrl;
    private final String mAdministrativePolygonUrl;
    /**
     * One meta URL shared by the postal-code area polygon and code loaders. The Builder setters
     * areaPolygon and areaPolygonCode both write it, and the last one called wins.
     */
    private final String mAreaPolygonMetaUrl;
    private final String mAreaPolygonCodeUrl;
    private final String mAreaPolygonUrl;
    private final String mSatelliteUrl;
    private final String mElevationUrl;
    private final String mCrowdInfoUrl;
    private final String mRainfallUrl;
    private final String mGridWeatherUrl;
    private final String mGridFrozenRoadUrl;
    private final String mPollenMetaUrl;
    private final String mPollenUrl;
    private final String mTyphoonUrl;
    private final String mTemperatureUrl;
    private final String mSnowCoverUrl;
    private final String mSnowDepthMetaUrl;
    private final String mSnowDepthUrl;
    private final String mThunderMetaUrl;
    private final String mThunderUrl;
    private final String mLandmarkMetaUrl;
    private final String mLandmarkUrl;
    private final String mBusRouteMetaUrl;
    private final String mBusRouteUrl;
    private final String mTrainRouteMetaUrl;
    private final String mTrainRouteUrl;
    private final String mOpenedRoadMetaUrl;
    private final String mOpenedRoadUrl;
    private final String mAnnotationAlongLineMetaUrl;
    private final String mAnnotationAlongLineUrl;
    /**
     * The three touring URLs are set together by customizedRoute. The info loader needs only the
     * list URL. The shape loader is made only when all three are set, and it receives the meta and
     * shape URLs.
     */
    private final String mTouringMetaUrl;
    private final String mTouringListUrl;
    private final String mTouringShapeUrl;
    private final String mMeshClusterMetaUrl;
    private final String mMeshClusterUrl;
    /**
     * The Builder defaults this to false, meshCluster sets false and
     * meshClusterWithStandardLocalMesh sets true. The value is handed unchanged to the mesh
     * cluster loader.
     */
    private final Boolean mIsMeshClusterStandardLocalMeshMode;
    private final String mMapSpotUrl;
    private final String mTurnRestrictionMetaUrl;
    private final String mTurnRestrictionUrl;
    private final String mRoadsideTreeUrl;
    private final String mUvRaysUrl;
    private final String mWindblowUrl;

    /**
     * Maps a caller-chosen key to the server info for one additional tile source.
     * createAdditionTileLoaderMap turns each entry into a loader stored under the same key.
     */
    private final Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;

    /**
     * Optional receiver of success and failure reports for all loaders. When it is null the result
     * listeners built below do nothing.
     */
    private final NTOnAccessRequestListener mAccessResultListener;

    private NTOnlineDomesticMapAccess(final @NonNull Builder builder) {
        // The superclass receives the Builder's context. The mContext read later in this
        // constructor and in every create method is not declared in this class, so it is the one
        // provided by NTMapAccess.
        super(builder.mContext);
        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;
        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;
        // The Builder names this field mMetaUrl. It is set by map() together with mMapMapUrl.
        mMapMetaUrl = builder.mMetaUrl;
        mMapMapUrl = builder.mMapMapUrl;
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
        mRoadWidthMetaUrl = builder.mRoadWidthMetaUrl;
        mRoadWidthUrl = builder.mRoadWidthUrl;
        mAdministrativeMetaUrl = builder.mAdministrativeMetaUrl;
        mAdministrativeCodeUrl = builder.mAdministrativeCodeUrl;
        mAdministrativePolygonUrl = builder.mAdministrativePolygonUrl;
        mAreaPolygonMetaUrl = builder.mAreaPolygonMetaUrl;
        mAreaPolygonCodeUrl = builder.mAreaPolygonCodeUrl;
        mAreaPolygonUrl = builder.mAreaPolygonUrl;
        mSatelliteUrl = builder.mSatelliteUrl;
        mElevationUrl = builder.mElevationUrl;
        mCrowdInfoUrl = builder.mCrowdInfoUrl;
        mRainfallUrl = builder.mRainfallUrl;
        mGridWeatherUrl = builder.mGridWeatherUrl;
        mGridFrozenRoadUrl = builder.mGridFrozenRoadUrl;
        mPollenMetaUrl = builder.mPollenMetaUrl;
        mPollenUrl = builder.mPollenUrl;
        mTyphoonUrl = builder.mTyphoonUrl;
        mTemperatureUrl = builder.mTemperatureUrl;
        mSnowCoverUrl = builder.mSnowCoverUrl;
        mSnowDepthMetaUrl = builder.mSnowDepthMetaUrl;
        mSnowDepthUrl = builder.mSnowDepthUrl;
        mThunderMetaUrl = builder.mThunderMetaUrl;
        mThunderUrl = builder.mThunderUrl;
        mLandmarkMetaUrl = builder.mLandmarkMetaUrl;
        mLandmarkUrl = builder.mLandmarkUrl;
        mBusRouteMetaUrl = builder.mBusRouteMetaUrl;
        mBusRouteUrl = builder.mBusRouteUrl;
        mTrainRouteMetaUrl = builder.mTrainRouteMetaUrl;
        mTrainRouteUrl = builder.mTrainRouteUrl;
        mOpenedRoadMetaUrl = builder.mOpenedRoadMetaUrl;
        mOpenedRoadUrl = builder.mOpenedRoadUrl;
        mAnnotationAlongLineMetaUrl = builder.mAnnotationAlongLineMetaUrl;
        mAnnotationAlongLineUrl = builder.mAnnotationAlongLineUrl;
        mTouringMetaUrl = builder.mTouringMetaUrl;
        mTouringListUrl = builder.mTouringListUrl;
        mTouringShapeUrl = builder.mTouringShapeUrl;
        mMeshClusterMetaUrl = builder.mMeshClusterMetaUrl;
        mMeshClusterUrl = builder.mMeshClusterUrl;
        // Copied after meshCluster or meshClusterWithStandardLocalMesh decided it, so it matches
        // whichever of those two the caller invoked last.
        mIsMeshClusterStandardLocalMeshMode = builder.mIsMeshClusterStandardLocalMeshMode;
        mMapSpotUrl = builder.mMapSpotUrl;
        mTurnRestrictionMetaUrl = builder.mTurnRestrictionMetaUrl;
        mTurnRestrictionUrl = builder.mTurnRestrictionUrl;
        mRoadsideTreeUrl = builder.mRoadsideTreeUrl;
        mUvRaysUrl = builder.mUvRaysUrl;
        mWindblowUrl = builder.mWindblowUrl;

        // The field keeps the same map reference the caller passed to additionTile, not a copy.
        // Entries changed in that map later are seen when createAdditionTileLoaderMap runs.
        mAdditionTileServerInfoMap = builder.mAdditionTileServerInfoMap;
        // May be null, which the result listeners check on every callback.
        mAccessResultListener = builder.mAccessRequestListener;

        // The queues are created once per access instance and come last because they need the
        // context from the super call. Loaders created by two different access instances never
        // share a queue.
        mMainRequestHandler = new RequestQueue(mContext, RequestChannel.MAIN);
        mSubRequestHandler = new RequestQueue(mContext, RequestChannel.SUB);
    }

    /**
     * This is the only way to obtain a Builder, since the Builder constructor is private. The
     * Builder constructor resolves the default cache directory from the context right away.
     */
    public static Builder builder(final Context context, final WebQueryListener webQueryListener, final LoaderConfig headerListener) {
        return new Builder(context, webQueryListener, headerListener);
    }

    /**
     * データの取得結果を通知するリスナーを生成します。
     *
     * @param type データ種別
     * @return データの取得結果を通知するリスナー
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType type) {
        // A new listener is made for each loader. It captures the request type, so every success
        // or failure of that loader is reported with the same type no matter which request caused
        // it.
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestSuccess() {
                // Without an access listener from the Builder, success callbacks are dropped
                // silently.
                if (mAccessResultListener != null) {
                    mAccessResultListener.onAccessSuccess(type);
                }
            }

            @Override
            public void onRequestFailure() {
                // Failure is forwarded with the same captured type as success, so the receiver
                // tells the data kind apart only by that type.
                if (mAccessResultListener != null) {
                    mAccessResultListener.onAccessFailure(type);
                }
            }
        };
    }

    @Override
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap() {
        // A missing map and an empty map both produce null, not an empty map. For example,
        // additionTile(new HashMap<>()) leads callers of this method to receive null.
        if (mAdditionTileServerInfoMap == null || mAdditionTileServerInfoMap.isEmpty()) {
            return null;
        }
        // A fresh result map is built on each call, so two calls give separate loader instances
        // for the same keys.
        final Map<String, INTAdditionTileLoader> map = new HashMap<>();
        for (Map.Entry<String, NTAdditionTileServerInfoListener> entry : mAdditionTileServerInfoMap.entrySet()) {
            // Each entry's server info listener is given straight to its loader, together with the
            // shared SUB queue. No header or query listener from this class is involved.
            final NTOnlineAdditionTileLoader loader = new NTOnlineAdditionTileLoader(mContext, entry.getValue(), mSubRequestHandler);
            // Every addition-tile loader reports as ADDITION_TILE, so the access listener cannot
            // tell which key's loader succeeded or failed.
            loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADDITION_TILE));
            // Keys are carried over unchanged from the configured map, so a caller looks up a
            // loader with the same key it used in additionTile.
            map.put(entry.getKey(), loader);
        }
        return map;
    }

    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        // Both the shared administrative meta URL and the code URL must be set. For example,
        // administrativeCode("m1", "c") followed by administrativePolygon("m2", "p") gives this
        // loader meta "m2".
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) {
            return null;
        }
        final NTOnlineAdministrativeCodeLoader loader = new NTOnlineAdministrativeCodeLoader(mContext,
                mAdministrativeMetaUrl,
                mAdministrativeCodeUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));
        return loader;
    }

    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        // Uses the same meta URL as the code loader, so setting only administrativePolygon still
        // leaves this loader's check satisfied for the meta part.
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) {
            return null;
        }
        final NTOnlineAdministrativePolygonLoader loader = new NTOnlineAdministrativePolygonLoader(mContext,
                mAdministrativeMetaUrl,
                mAdministrativePolygonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));
        return loader;
    }

    @Override
    public INTAnnotationAlongLineLoader createAnnotationAlongLineLoader() {
        // Needs both along-line URLs. This loader receives the header listener but no query
        // listener.
        if (mAnnotationAlongLineMetaUrl == null || mAnnotationAlongLineUrl == null) {
            return null;
        }
        final NTOnlineAnnotationAlongLineLoader loader = new NTOnlineAnnotationAlongLineLoader(mContext,
                mAnnotationAlongLineMetaUrl,
                mAnnotationAlongLineUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION_ALONG_LINE));
        return loader;
    }

    @Override
    public INTBusRouteLoader createBusRouteLoader() {
        // Both bus route URLs are required. They come together from busRoute, so passing null for
        // either disables this loader.
        if (mBusRouteMetaUrl == null || mBusRouteUrl == null) {
            return null;
        }
        final NTOnlineBusRouteLoader loader = new NTOnlineBusRouteLoader(mContext,
                mBusRouteMetaUrl,
                mBusRouteUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.BUS_ROUTE));
        return loader;
    }

    @Override
    public INTCrowdInfoLoader createCrowdInfoLoader() {
        // A single URL controls this loader. It receives both the header and the query listener.
        if (mCrowdInfoUrl == null) {
            return null;
        }
        final NTOnlineCrowdInfoLoader loader = new NTOnlineCrowdInfoLoader(
                mContext,
                mCrowdInfoUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CROWDINFO));
        return loader;
    }

    @Override
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        // Only the list URL is checked and passed, so the info loader exists whenever
        // customizedRoute was given a list URL, even if the meta or shape URL is null.
        if (mTouringListUrl == null) {
            return null;
        }
        final NTOnlineCustomizedRouteInfoLoader loader = new NTOnlineCustomizedRouteInfoLoader(mContext,
                mTouringListUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_INFO));
        return loader;
    }

    @Override
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        // All three touring URLs must be set before the shape loader is built, even though only
        // the meta and shape URLs are passed to it.
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) {
            return null;
        }
        final NTOnlineCustomizedRouteShapeLoader loader = new NTOnlineCustomizedRouteShapeLoader(mContext,
                mTouringMetaUrl,
                mTouringShapeUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_SHAPE));
        return loader;
    }

    @Override
    public INTDefinedRegulationLoader createDefinedRegulationLoader() {
        // Both defined-regulation URLs from definedRegulation are required. The loader also gets
        // the query listener.
        if (mDefinedRegulationMetaUrl == null || mDefinedRegulationUrl == null) {
            return null;
        }
        final NTOnlineDefinedRegulationLoader loader = new NTOnlineDefinedRegulationLoader(mContext,
                mDefinedRegulationMetaUrl,
                mDefinedRegulationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.DEFINED_REGULATION));
        return loader;
    }

    @Override
    public INTElevationLoader createElevationLoader() {
        // One URL suffices. The elevation loader gets the SUB queue and headers only.
        if (mElevationUrl == null) {
            return null;
        }
        final NTOnlineElevationLoader loader = new NTOnlineElevationLoader(mContext,
                mElevationUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));
        return loader;
    }

    @Override
    public INTGridFrozenRoadLoader createGridFrozenRoadLoader() {
        // Controlled by gridFrozenRoad alone. No meta URL is involved.
        if (mGridFrozenRoadUrl == null) {
            return null;
        }
        final NTOnlineGridFrozenRoadLoader loader = new NTOnlineGridFrozenRoadLoader(mContext,
                mGridFrozenRoadUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_FROZEN_ROAD));
        return loader;
    }

    @Override
    public INTGridWeatherLoader createGridWeatherLoader() {
        // Controlled by gridWeather alone. No query listener is passed.
        if (mGridWeatherUrl == null) {
            return null;
        }
        final NTOnlineGridWeatherLoader loader = new NTOnlineGridWeatherLoader(mContext,
                mGridWeatherUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_WEATHER));
        return loader;
    }

    @Override
    public INTHolidayLoader createHolidayLoader() {
        // Controlled by holiday alone. The holiday loader shares the SUB queue with the other data
        // kinds.
        if (mHolidayUrl == null) {
            return null;
        }
        final NTOnlineHolidayLoader loader = new NTOnlineHolidayLoader(mContext,
                mHolidayUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.HOLIDAY));
        return loader;
    }

    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        // Both indoor URLs are required. This loader also gets the cache directory, but not the
        // cache size.
        if (mIndoorMetaUrl == null || mIndoorMapUrl == null) {
            return null;
        }
        final NTMapOnlineIndoorLoader loader = new NTMapOnlineIndoorLoader(mContext,
                mIndoorMetaUrl,
                mIndoorMapUrl,
                mCacheDirectory,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));
        return loader;
    }

    @Override
    public INTLandmarkLoader createLandmarkLoader() {
        // Both landmark URLs from landmark() are required. The loader receives both listeners.
        if (mLandmarkMetaUrl == null || mLandmarkUrl == null) {
            return null;
        }
        final NTOnlineLandmarkLoader loader = new NTOnlineLandmarkLoader(mContext,
                mLandmarkMetaUrl,
                mLandmarkUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK));
        return loader;
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        // Both annotation URLs from annotation() are required. The domestic annotation loader
        // receives both listeners.
        if (mAnnotationMetaUrl == null || mAnnotationUrl == null) {
            return null;
        }
        final NTOnlineDomesticMapAnnotationLoader loader = new NTOnlineDomesticMapAnnotationLoader(mContext,
                mAnnotationMetaUrl,
                mAnnotationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION));
        return loader;
    }

    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        // Capture needs the palette URL as well as the map URLs. Unlike the map loader, it is
        // placed on the SUB queue, while still receiving the cache directory and size.
        if (mMapMetaUrl == null || mMapMapUrl == null || mPaletteUrl == null) {
            return null;
        }
        final NTDomesticMapOnlineCaptureLoader loader = new NTDomesticMapOnlineCaptureLoader(mContext,
                mMapMetaUrl,
                mMapMapUrl,
                mPaletteUrl,
                mCacheDirectory,
                mCacheSize,
                mWebHeaderListener,
                mWebQueryListener,
                mSubRequestHandler);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));
        return loader;
    }

    @Override
    public INTMapLoader createMapLoader() {
        // The palette URL is not required here, so a map loader can exist without a palette
        // loader. It is the only loader besides the palette loader on the MAIN queue.
        if (mMapMetaUrl == null || mMapMapUrl == null) {
            return null;
        }
        final NTOnlineDomesticMapLoader loader = new NTOnlineDomesticMapLoader(mContext,
                mMapMetaUrl,
                mMapMapUrl,
                mCacheDirectory,
                mCacheSize,
                mMainRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));
        return loader;
    }

    @Override
    public INTMapSpotLoader createMapSpotLoader(NTDatum datum) {
        // The datum comes from the caller rather than from getDefaultDatum, so the same access can
        // make map spot loaders for different datums.
        if (mMapSpotUrl == null) {
            return null;
        }
        final NTOnlineMapSpotLoader loader = new NTOnlineMapSpotLoader(mContext,
                mMapSpotUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                datum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_SPOT));
        return loader;
    }

    @Override
    public INTMeshClusterLoader createMeshClusterLoader() {
        // Both mesh cluster URLs are required. The standard-local-mesh flag is passed as the last
        // argument.
        if (mMeshClusterMetaUrl == null || mMeshClusterUrl == null) {
            return null;
        }
        final NTOnlineMeshClusterLoader loader = new NTOnlineMeshClusterLoader(mContext,
                mMeshClusterMetaUrl,
                mMeshClusterUrl,
                mSubRequestHandler,
                mWebHeaderListener, mIsMeshClusterStandardLocalMeshMode);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MESH_CLUSTER));

        return loader;
    }

    @Override
    public INTOpenedRoadLoader createOpenedRoadLoader() {
        if (mOpenedRoadMetaUrl == null || mOpenedRoadUrl == null) {
            return null;
        }
        final NTOnlineOpenedRoadLoader loader = new NTOnlineOpenedRoadLoader(mContext,
                mOpenedRoadMetaUrl,
                mOpenedRoadUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.OPENED_ROAD));
        return loader;
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        // The palette loader shares the MAIN queue with the map loader and receives both
        // listeners.
        if (mPaletteUrl == null) {
            return null;
        }
        final NTOnlineDomesticPaletteLoader loader = new NTOnlineDomesticPaletteLoader(mContext,
                mPaletteUrl,
                mMainRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.PALETTE));
        return loader;
    }

    @Override
    public INTPollenLoader createPollenLoader() {
        // Only the pollen data URL is checked. The meta URL is passed as stored, so it is null
        // here if pollen() was called with a null meta URL.
        if (mPollenUrl == null) {
            return null;
        }
        final NTOnlinePollenLoader loader = new NTOnlinePollenLoader(mContext,
                mPollenMetaUrl,
                mPollenUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));
        return loader;
    }

    @Override
    public INTPostalCodeShapeAreaPolygonLoader createPostalCodeShapeAreaPolygonLoader() {
        // Checks the shared area meta URL and the polygon URL. The code URL set by areaPolygonCode
        // is not needed for this loader.
        if (mAreaPolygonMetaUrl == null || mAreaPolygonUrl == null) {
            return null;
        }
        final NTOnlinePostalCodeShapeAreaPolygonLoader loader = new NTOnlinePostalCodeShapeAreaPolygonLoader(mContext,
                mAreaPolygonMetaUrl,
                mAreaPolygonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON));
        return loader;
    }

    @Override
    public INTPostalCodeShapeCodeLoader createPostalCodeShapeCodeLoader() {
        // Checks the shared area meta URL and the code URL. A later areaPolygon call can replace
        // the meta URL this loader gets.
        if (mAreaPolygonMetaUrl == null || mAreaPolygonCodeUrl == null) {
            return null;
        }
        final NTOnlinePostalCodeShapeCodeLoader loader = new NTOnlinePostalCodeShapeCodeLoader(mContext,
                mAreaPolygonMetaUrl,
                mAreaPolygonCodeUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON_CODE));
        return loader;
    }

    @Override
    public INTRainfallLoader createRainfallLoader() {
        // Controlled by rainfall alone. The loader gets no query listener.
        if (mRainfallUrl == null) {
            return null;
        }
        final NTOnlineRainfallLoader loader = new NTOnlineRainfallLoader(mContext,
                mRainfallUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));
        return loader;
    }

    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        // Both road regulation URLs from roadRegulation are required. The loader also gets the
        // query listener.
        if (mRoadRegulationMetaUrl == null || mRoadRegulationUrl == null) {
            return null;
        }
        final NTOnlineRoadRegulationLoader loader = new NTOnlineRoadRegulationLoader(mContext,
                mRoadRegulationMetaUrl,
                mRoadRegulationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));
        return loader;
    }

    @Override
    public INTRoadWidthLoader createRoadWidthLoader(NTDatum datum) {
        // Both road width URLs are required. The caller's datum is forwarded, as for the map spot
        // and roadside tree loaders.
        if (mRoadWidthMetaUrl == null || mRoadWidthUrl == null) {
            return null;
        }

        final NTOnlineRoadWidthLoader loader = new NTOnlineRoadWidthLoader(mContext,
                mRoadWidthMetaUrl,
                mRoadWidthUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                datum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_WIDTH));
        return loader;
    }

    @Override
    public INTRoadsideTreeLoader createRoadsideTreeLoader(NTDatum datum) {
        // Controlled by roadsideTree alone. The datum is taken from the caller.
        if (mRoadsideTreeUrl == null) {
            return null;
        }

        final NTOnlineRoadsideTreeLoader loader = new NTOnlineRoadsideTreeLoader(mContext,
                mRoadsideTreeUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                datum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROADSIDE_TREE));
        return loader;
    }

    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        // One URL suffices. The satellite loader gets the SUB queue and headers but no query
        // listener.
        if (mSatelliteUrl == null) {
            return null;
        }
        final NTMapSatelliteLoader loader = new NTMapSatelliteLoader(mContext,
                mSatelliteUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));
        return loader;
    }

    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        // Controlled by snowcover alone. Unlike the snow depth loader it has no meta URL, but it
        // does get the query listener.
        if (mSnowCoverUrl == null) {
            return null;
        }
        final NTOnlineSnowCoverLoader loader = new NTOnlineSnowCoverLoader(mContext,
                mSnowCoverUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));
        return loader;
    }

    @Override
    public INTSnowDepthLoader createSnowDepthLoader() {
        // Both snow depth URLs from snowDepth are required.
        if (mSnowDepthMetaUrl == null || mSnowDepthUrl == null) {
            return null;
        }
        final NTOnlineSnowDepthLoader loader = new NTOnlineSnowDepthLoader(mContext,
                mSnowDepthMetaUrl,
                mSnowDepthUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWDEPTH));
        return loader;
    }

    @Override
    public INTTemperatureLoader createTemperatureLoader() {
        // Controlled by temperature alone.
        if (mTemperatureUrl == null) {
            return null;
        }
        final NTOnlineTemperatureLoader loader = new NTOnlineTemperatureLoader(mContext,
                mTemperatureUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TEMPERATURE));
        return loader;
    }

    @Override
    public INTThunderLoader createThunderLoader() {
        // Both thunder URLs from thunder() are required.
        if (mThunderMetaUrl == null || mThunderUrl == null) {
            return null;
        }
        final NTOnlineThunderLoader loader = new NTOnlineThunderLoader(mContext,
                mThunderMetaUrl,
                mThunderUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.THUNDER));
        return loader;
    }

    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        // The congestion URL is set by trafficInfo together with the regulation URL. Passing null
        // for it there disables only this loader.
        if (mTrafficCongestionUrl == null) {
            return null;
        }
        final NTOnlineTrafficCongestionLoader loader = new NTOnlineTrafficCongestionLoader(mContext,
                mTrafficCongestionUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    @Override
    public INTTrafficFineLoader createTrafficFineLoader() {
        // Both traffic fine URLs from trafficFine are required. The loader gets both listeners.
        if (mTrafficFineMetaUrl == null || mTrafficFineMainUrl == null) {
            return null;
        }
        final NTOnlineTrafficFineLoader loader = new NTOnlineTrafficFineLoader(mContext,
                mTrafficFineMetaUrl,
                mTrafficFineMainUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        // Set through trafficInfo's second argument. It is independent of the congestion URL's
        // presence.
        if (mTrafficRegulationUrl == null) {
            return null;
        }
        final NTOnlineTrafficRegulationLoader loader = new NTOnlineTrafficRegulationLoader(mContext,
                mTrafficRegulationUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));
        return loader;
    }

    @Override
    public INTTrainRouteLoader createTrainRouteLoader() {
        // Both train route URLs from trainRoute are required.
        if (mTrainRouteMetaUrl == null || mTrainRouteUrl == null) {
            return null;
        }
        final NTOnlineTrainRouteLoader loader = new NTOnlineTrainRouteLoader(mContext,
                mTrainRouteMetaUrl,
                mTrainRouteUrl,
                mSubRequestHandler,
                mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAIN_ROUTE));
        return loader;
    }

    @Override
    public INTTurnRestrictionLoader createTurnRestrictionLoader() {
        // Both turn restriction URLs are required. The setter accepts null for either one, which
        // leaves this method returning null.
        if (mTurnRestrictionMetaUrl == null || mTurnRestrictionUrl == null) {
            return null;
        }
        final NTOnlineTurnRestrictionLoader loader = new NTOnlineTurnRestrictionLoader(
                mContext, mTurnRestrictionMetaUrl, mTurnRestrictionUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TURN_RESTRICTION));
        return loader;
    }

    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        // Controlled by typhoon alone. The loader gets both listeners.
        if (mTyphoonUrl == null) {
            return null;
        }
        final NTOnlineTyphoonLoader loader = new NTOnlineTyphoonLoader(mContext,
                mTyphoonUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));
        return loader;
    }

    @Override
    public INTUvRaysLoader createUvRaysLoader() {
        // Controlled by uvRays alone.
        if (mUvRaysUrl == null) {
            return null;
        }
        final NTOnlineUvRaysLoader loader = new NTOnlineUvRaysLoader(mContext,
                mUvRaysUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.UVRAYS));
        return loader;
    }

    @Override
    public INTWindblowLoader createWindblowLoader() {
        // Controlled by windblow alone.
        if (mWindblowUrl == null) {
            return null;
        }
        final NTOnlineWindblowLoader loader = new NTOnlineWindblowLoader(mContext,
                mWindblowUrl,
                mSubRequestHandler,
                mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.WINDBLOW));
        return loader;
    }

    /**
     * オンライン地図のデフォルト測地系を初期設定にしています。
     */
    @NonNull
    @Override
    public NTDatum getDefaultDatum() {
        // Fixed for every instance. Loaders that take a datum receive it from their create
        // method's argument, not from here.
        return NTDatum.TOKYO;
    }

    /**
     * Holds mutable settings. Each setter overwrites earlier values and returns this for chaining.
     * build() reads the current state each time it is called.
     */
    public static final class Builder {

        /**
         * Required. build() throws if it is null.
         */
        private android.content.Context mContext;
        private WebQueryListener mWebQueryListener;
        private LoaderConfig mWebHeaderListener;
        /**
         * Defaults to the path resolved in the constructor and can be replaced by cacheDirectory.
         */
        private String mCacheDirectory;
        private int mCacheSize;
        /**
         * Copied into the access as mMapMetaUrl.
         */
        private String mMetaUrl;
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
        private String mRoadWidthMetaUrl;
        private String mRoadWidthUrl;
        private String mAdministrativeMetaUrl;
        private String mAdministrativeCodeUrl;
        private String mAdministrativePolygonUrl;
        private String mAreaPolygonMetaUrl;
        private String mAreaPolygonCodeUrl;
        private String mAreaPolygonUrl;
        private String mSatelliteUrl;
        private String mElevationUrl;
        private String mCrowdInfoUrl;
        private String mUvRaysUrl;
        private String mRainfallUrl;
        private String mGridWeatherUrl;
        private String mGridFrozenRoadUrl;
        private String mPollenMetaUrl;
        private String mPollenUrl;
        private String mTyphoonUrl;
        private String mTemperatureUrl;
        private String mSnowCoverUrl;
        private String mBusRouteMetaUrl;
        private String mBusRouteUrl;
        private String mTrainRouteMetaUrl;
        private String mTrainRouteUrl;
        private String mOpenedRoadMetaUrl;
        private String mWindblowUrl;
        private String mOpenedRoadUrl;
        private String mAnnotationAlongLineMetaUrl;
        private String mAnnotationAlongLineUrl;
        private String mTouringMetaUrl;
        private String mTouringListUrl;
        private String mTouringShapeUrl;
        private String mMeshClusterMetaUrl;
        private String mMeshClusterUrl;
        /**
         * Boxed, but initialised to false in the constructor and only ever set to true or false by
         * the two mesh cluster setters.
         */
        private Boolean mIsMeshClusterStandardLocalMeshMode;
        /**
         * Optional. Left null, no access results are reported.
         */
        private NTOnAccessRequestListener mAccessRequestListener;
        private String mSnowDepthMetaUrl;
        private String mSnowDepthUrl;
        private String mThunderMetaUrl;
        private String mThunderUrl;
        private String mLandmarkMetaUrl;
        private String mLandmarkUrl;
        /**
         * Optional. Left null or empty, no addition-tile loaders are created.
         */
        private Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;
        private String mTurnRestrictionMetaUrl;
        private String mTurnRestrictionUrl;
        private String mRoadsideTreeUrl;
        private String mMapSpotUrl;

        /**
         * 国内地図ローダ用のビルダを初期化します。
         * @param context コンテキスト
         * @param webQueryListener クエリパラメータ設定用リスナー
         * @param headerListener ヘッダー情報設定用リスナー
         */
        private Builder(final android.content.Context context, final WebQueryListener webQueryListener, @NonNull final LoaderConfig headerListener) {
            mContext = context;
            mWebQueryListener = webQueryListener;
            mWebHeaderListener = headerListener;
            // The default directory is whatever MapFileUtils.getMapFile returns for
            // DEFAULT_CACHE_DIRECTORY, turned into a string at construction time, not at build
            // time.
            mCacheDirectory = MapFileUtils.getMapFile(context, DEFAULT_CACHE_DIRECTORY).toString();
            // 100 * 1024 * 1024 = 104,857,600 bytes, which fits in an int.
            mCacheSize = DEFAULT_CACHE_SIZE;
            // Every URL starts null, so any data kind the caller never configures makes its create
            // method return null.
            mMetaUrl = null;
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
            mRoadWidthMetaUrl = null;
            mRoadWidthUrl = null;
            mAdministrativeMetaUrl = null;
            mAdministrativeCodeUrl = null;
            mAdministrativePolygonUrl = null;
            mAreaPolygonMetaUrl = null;
            mAreaPolygonCodeUrl = null;
            mAreaPolygonUrl = null;
            mSatelliteUrl = null;
            mElevationUrl = null;
            mCrowdInfoUrl = null;
            mUvRaysUrl = null;
            mRainfallUrl = null;
            mGridWeatherUrl = null;
            mGridFrozenRoadUrl = null;
            mPollenMetaUrl = null;
            mPollenUrl = null;
            mTyphoonUrl = null;
            mTemperatureUrl = null;
            mSnowCoverUrl = null;
            mBusRouteMetaUrl = null;
            mBusRouteUrl = null;
            mTrainRouteMetaUrl = null;
            mTrainRouteUrl = null;
            mOpenedRoadMetaUrl = null;
            mWindblowUrl = null;
            mOpenedRoadUrl = null;
            mAnnotationAlongLineMetaUrl = null;
            mAnnotationAlongLineUrl = null;
            mTouringMetaUrl = null;
            mTouringListUrl = null;
            mTouringShapeUrl = null;
            mMeshClusterMetaUrl = null;
            mMeshClusterUrl = null;
            // Starts false, so a plain meshCluster setup and a missing mesh cluster setup both
            // pass false on.
            mIsMeshClusterStandardLocalMeshMode = false;
            // Null here means the result listeners built by the access stay silent.
            mAccessRequestListener = null;
            mSnowDepthMetaUrl = null;
            mSnowDepthUrl = null;
            mThunderMetaUrl = null;
            mThunderUrl = null;
            mLandmarkMetaUrl = null;
            mLandmarkUrl = null;
            // Left null, createAdditionTileLoaderMap returns null.
            mAdditionTileServerInfoMap = null;
            mTurnRestrictionMetaUrl = null;
            mTurnRestrictionUrl = null;
            mRoadsideTreeUrl = null;
            mMapSpotUrl = null;
        }

        /**
         * キャッシュディレクトリを指定します。
         * デフォルトの名称は{@value DEFAULT_CACHE_DIRECTORY}です。
         * @param directoryName キャッシュディレクトリ
         * @return ビルダ
         */
        public Builder cacheDirectory(final String directoryName) {
            // Stored exactly as given, with no null check and no path resolution. It replaces the
            // path computed in the constructor and reaches the map, capture and indoor loaders
            // unchanged.
            mCacheDirectory = directoryName;
            return this;
        }

        /**
         * キャッシュサイズを指定します。
         * デフォルトのキャッシュサイズは{@value DEFAULT_CACHE_SIZE}[byte]です。
         * @param cacheSize キャッシュサイズ
         * @return ビルダ
         */
        public Builder cacheSize(final int cacheSize) {
            // No range check is made. The value reaches the map and capture loaders as given,
            // including zero or negative numbers.
            mCacheSize = cacheSize;
            return this;
        }

        /**
         * 地図データの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param mapUrl 地図データの取得用URL
         * @return ビルダ
         */
        public Builder map(final String metaUrl, final String mapUrl) {
            // These two values gate both createMapLoader and createMapCaptureLoader.
            mMetaUrl = metaUrl;
            mMapMapUrl = mapUrl;
            return this;
        }

        /**
         * アノテーションデータの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param annotationUrl アノテーションデータの取得用URL
         * @return ビルダ
         */
        public Builder annotation(final String metaUrl, final String annotationUrl) {
            // Both values must be non-null for createMapAnnotationLoader to return a loader.
            mAnnotationMetaUrl = metaUrl;
            mAnnotationUrl = annotationUrl;
            return this;
        }

        /**
         * パレットデータの取得用URLを設定します。
         * @param paletteUrl パレットデータの取得用URL
         * @return ビルダ
         */
        public Builder palette(final String paletteUrl) {
            // This one URL gates the palette loader and is the third requirement of the capture
            // loader.
            mPaletteUrl = paletteUrl;
            return this;
        }

        /**
         * 室内マップデータの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param indoorUrl 室内マップデータの取得用URL
         * @return ビルダ
         */
        public Builder indoor(final String metaUrl, final String indoorUrl) {
            // Both indoor URLs are needed. The indoor loader also receives the cache directory
            // from cacheDirectory or its default.
            mIndoorMetaUrl = metaUrl;
            mIndoorMapUrl = indoorUrl;
            return this;
        }

        /**
         * 休日データの取得用URLを設定します。
         * @param holidayUrl 休日データの取得用URL
         * @return ビルダ
         */
        public Builder holiday(final String holidayUrl) {
            mHolidayUrl = holidayUrl;
            return this;
        }

        /**
         * 渋滞情報関連の取得用URLを設定します。
         * @param congestionUrl 渋滞情報データの取得用URL
         * @param regulationUrl 規制情報データの取得用URL
         * @return ビルダ
         */
        public Builder trafficInfo(final String congestionUrl, final String regulationUrl) {
            // One call sets both traffic URLs. A null for either disables only the loader that
            // needs it.
            mTrafficCongestionUrl = congestionUrl;
            mTrafficRegulationUrl = regulationUrl;
            return this;
        }

        /**
         * 交通取締り関連の取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param fineUrl 交通取締りデータの取得用URL
         * @return ビルダ
         */
        public Builder trafficFine(final String metaUrl, final String fineUrl) {
            // Both values gate createTrafficFineLoader.
            mTrafficFineMetaUrl = metaUrl;
            mTrafficFineMainUrl = fineUrl;
            return this;
        }

        /**
         * 日付時刻指定の交通規制の取得用URLを設定します。
         *
         * @param metaUrl 日付時刻指定の交通規制のメタ情報取得用URL
         * @param definedRegulationUrl 日付時刻指定の交通規制データの取得用URL
         * @return ビルダ
         */
        public Builder definedRegulation(final String metaUrl, final String definedRegulationUrl) {
            mDefinedRegulationMetaUrl = metaUrl;
            mDefinedRegulationUrl = definedRegulationUrl;
            return this;
        }

        /**
         * 道路規制の取得用URLを設定します。
         *
         * @param metaUrl 道路規制のメタ情報取得用URL
         * @param roadRegulationUrl 道路規制情報の取得用URL
         * @return ビルダ
         */
        public Builder roadRegulation(final String metaUrl, final String roadRegulationUrl) {
            mRoadRegulationMetaUrl = metaUrl;
            mRoadRegulationUrl = roadRegulationUrl;
            return this;
        }

        /**
         * 道路幅情報の取得用URLを設定します。
         *
         * @param metaUrl 道路幅のメタ情報取得用URL
         * @param roadWidthUrl 道路幅の道路幅情報の取得用URL
         * @return ビルダ
         */
        public Builder roadWidth(final String metaUrl, final String roadWidthUrl) {
            mRoadWidthMetaUrl = metaUrl;
            mRoadWidthUrl = roadWidthUrl;
            return this;
        }

        /**
         * 都道府県コード取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param codeUrl 都道府県コード取得用URL
         * @return ビルダ
         */
        public Builder administrativeCode(final String metaUrl, final String codeUrl) {
            // Writes the shared administrative meta URL. Calling administrativePolygon afterwards
            // with a different meta URL changes it for this code loader as well.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = codeUrl;
            return this;
        }

        /**
         * 都道府県境界描画用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param polygonUrl 都道府県境界描画用URL
         * @return ビルダ
         */
        public Builder administrativePolygon(final String metaUrl, final String polygonUrl) {
            // Overwrites the same meta field as administrativeCode, so both setters should be
            // given the same meta URL if both loaders are wanted with one meta source.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = polygonUrl;
            return this;
        }

        /**
         * 郵便番号境界描画用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param polygonUrl 郵便番号境界描画用URL
         * @return ビルダ
         */
        public Builder areaPolygon(final String metaUrl, final String polygonUrl) {
            // Writes the shared area meta URL also used by areaPolygonCode. The last of the two
            // calls decides it.
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonUrl = polygonUrl;
            return this;
        }

        /**
         * 郵便番号コード取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param codeUrl 郵便番号コード取得用URL
         * @return ビルダ
         */
        public Builder areaPolygonCode(final String metaUrl, final String codeUrl) {
            // Overwrites the shared area meta URL set by areaPolygon.
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonCodeUrl = codeUrl;
            return this;
        }

        /**
         * 衛星画像の取得用URLを設定します。
         * @param satelliteUrl 衛星画像の取得用URL
         * @return ビルダ
         */
        public Builder satellite(final String satelliteUrl) {
            // One URL, read only by createSatelliteLoader.
            mSatelliteUrl = satelliteUrl;
            return this;
        }

        /**
         * 標高の取得用URLを設定します。
         * @param elevationUrl 標高の取得用URL
         * @return ビルダ
         */
        public Builder elevation(final String elevationUrl) {
            mElevationUrl = elevationUrl;
            return this;
        }

        /**
         * 混雑情報の取得用URLを設定します。
         * @param crowdInfoUrl 混雑情報の取得用URL
         * @return ビルダ
         */
        public Builder crowdInfo(final String crowdInfoUrl) {
            mCrowdInfoUrl = crowdInfoUrl;
            return this;
        }

        /**
         * 降水量の取得用URLを設定します。
         * @param amedasUrl 降水量の取得用URL
         * @return ビルダ
         */
        public Builder rainfall(final String amedasUrl) {
            // The argument is stored as the rainfall URL.
            mRainfallUrl = amedasUrl;
            return this;
        }

        /**
         * メッシュ気象データの取得用URLを設定します。
         * @param meshUrl メッシュ気象データの取得用URL
         * @return ビルダ
         */
        public Builder gridWeather(final String meshUrl) {
            mGridWeatherUrl = meshUrl;
            return this;
        }

        /**
         * メッシュ凍結路面データの取得用URLを設定します。
         *
         * @param meshUrl メッシュ凍結路面データの取得用URL
         * @return ビルダ
         */
        public Builder gridFrozenRoad(final String meshUrl) {
            mGridFrozenRoadUrl = meshUrl;
            return this;
        }

        /**
         * 花粉データの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param pollenUrl 花粉データの取得用URL
         * @return ビルダ
         */
        public Builder pollen(final String metaUrl, final String pollenUrl) {
            // Only the pollen URL gates the loader. The meta URL is forwarded even when null.
            mPollenMetaUrl = metaUrl;
            mPollenUrl = pollenUrl;
            return this;
        }

        /**
         * 台風情報の取得用URLを設定します。
         * @param typhoonUrl 台風情報の取得用URL
         * @return ビルダ
         */
        public Builder typhoon(final String typhoonUrl) {
            mTyphoonUrl = typhoonUrl;
            return this;
        }

        /**
         * 気温の取得用URLを設定します。
         * @param temperatureUrl 気温の取得用URL
         * @return ビルダ
         */
        public Builder temperature(final String temperatureUrl) {
            mTemperatureUrl = temperatureUrl;
            return this;
        }

        /**
         * 積雪の取得用URLを設定します。
         * @param snowcoverUrl 積雪データの取得用URL
         * @return ビルダ
         */
        public Builder snowcover(final String snowcoverUrl) {
            mSnowCoverUrl = snowcoverUrl;
            return this;
        }

        /**
         * 積雪深の取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param snowdepthUrl 積雪深データの取得用URL
         * @return ビルダ
         */
        public Builder snowDepth(final String metaUrl, final String snowdepthUrl) {
            // Both values gate createSnowDepthLoader.
            mSnowDepthMetaUrl = metaUrl;
            mSnowDepthUrl = snowdepthUrl;
            return this;
        }

        /**
         * 落雷データの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param lightningUrl 落雷データの取得用URL
         * @return ビルダ
         */
        public Builder thunder(final String metaUrl, final String lightningUrl) {
            // The lightning URL becomes the thunder data URL used by createThunderLoader.
            mThunderMetaUrl = metaUrl;
            mThunderUrl = lightningUrl;
            return this;
        }

        /**
         * ランドマークデータの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param landmarkUrl ランドマークデータの取得用URL
         * @return ビルダ
         */
        public Builder landmark(final String metaUrl, final String landmarkUrl) {
            mLandmarkMetaUrl = metaUrl;
            mLandmarkUrl = landmarkUrl;
            return this;
        }

        /**
         * バスデータの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param busUrl バスデータの取得用URL
         * @return ビルダ
         */
        public Builder busRoute(final String metaUrl, final String busUrl) {
            // Both values gate createBusRouteLoader.
            mBusRouteMetaUrl = metaUrl;
            mBusRouteUrl = busUrl;
            return this;
        }

        /**
         * 鉄道データの取得用URLを設定します。
         * @param metaUrl メタ情報取得用URL
         * @param trainUrl 鉄道データの取得用URL
         * @return ビルダ
         */
        public Builder trainRoute(final String metaUrl, final String trainUrl) {
            // Both values gate createTrainRouteLoader.
            mTrainRouteMetaUrl = metaUrl;
            mTrainRouteUrl = trainUrl;
            return this;
        }

        /**
         * オープン道路データを取得するためのURLを設定します。
         * @param metaUrl オープン道路データのメタ情報URL
         * @param openedRoadUrl オープン道路データURL
         * @return ビルダ
         */
        public Builder openedRoad(final String metaUrl, final String openedRoadUrl) {
            // Both values gate createOpenedRoadLoader.
            mOpenedRoadMetaUrl = metaUrl;
            mOpenedRoadUrl = openedRoadUrl;
            return this;
        }

        /**
         * ライン沿いアノテーションデータの取得用URLを設定します。
         * @param annotationAlongLineMetaUrl ライン沿いアノテーションデータのメタ情報URL
         * @param annotationAlongLineUrl ライン沿いアノテーションデータURL
         * @return ビルダ
         */
        public Builder annotationAlongLine(final String annotationAlongLineMetaUrl, final String annotationAlongLineUrl) {
            // Both values gate createAnnotationAlongLineLoader.
            mAnnotationAlongLineMetaUrl = annotationAlongLineMetaUrl;
            mAnnotationAlongLineUrl = annotationAlongLineUrl;
            return this;
        }

        /**
         * 旅程データ関連のURLを設定します。
         * @param touringMetaUrl 旅程データのメタ情報URL
         * @param touringListUrl 旅程データ情報URL
         * @param touringShapeUrl 旅程データ形状URL
         * @return ビルダ
         */
        public Builder customizedRoute(final String touringMetaUrl, final String touringListUrl, final String touringShapeUrl) {
            // The list URL is needed by both touring loaders. The shape loader also needs the meta
            // and shape URLs.
            mTouringMetaUrl = touringMetaUrl;
            mTouringListUrl = touringListUrl;
            mTouringShapeUrl = touringShapeUrl;
            return this;
        }

        /**
         * メッシュクラスターのURLを設定します。
         * @param meshClusterMetaUrl メッシュクラスタメタ情報URL。
         * @param meshClusterUrl メッシュクラスタのURL。
         * @return ビルダ
         */
        public Builder meshCluster(final String meshClusterMetaUrl, final String meshClusterUrl) {
            mMeshClusterMetaUrl = meshClusterMetaUrl;
            mMeshClusterUrl = meshClusterUrl;
            // Resets the flag, so the last mesh cluster setter wins. For example,
            // meshClusterWithStandardLocalMesh("a", "b") then meshCluster("c", "d") leaves URLs c
            // and d with the flag false.
            mIsMeshClusterStandardLocalMeshMode = false;
            return this;
        }

        /**
         * 変則3次メッシュを標準的な3次メッシュとして扱うようにメッシュクラスターの設定をします。
         * @param meshClusterMetaUrl 変則3次メッシュを標準的な3次メッシュとして扱うためのメッシュクラスタメタ情報URL。
         * @param meshClusterUrl 変則3次メッシュを標準的な3次メッシュとして扱うためのメッシュクラスタのURL。
         * @return ビルダ
         */
        public Builder meshClusterWithStandardLocalMesh(final String meshClusterMetaUrl, final String meshClusterUrl) {
            mMeshClusterMetaUrl = meshClusterMetaUrl;
            mMeshClusterUrl = meshClusterUrl;
            // Sets the same two URL fields as meshCluster and turns the flag on. A later
            // meshCluster call turns it off again.
            mIsMeshClusterStandardLocalMeshMode = true;
            return this;
        }

        /**
         * 右左折規制の取得用URLを設定します。
         *
         * @param metaUrl 右左折規制のメタ情報取得用URL
         * @param turnRestrictionUrl 右左折規制の取得用URL
         * @return ビルダ
         */
        public Builder turnRestriction(@Nullable final String metaUrl, @Nullable final String turnRestrictionUrl) {
            // Either argument may be null, and a null in either leaves createTurnRestrictionLoader
            // returning null.
            mTurnRestrictionMetaUrl = metaUrl;
            mTurnRestrictionUrl = turnRestrictionUrl;
            return this;
        }

        /**
         * 街路樹の取得用URLを設定します。
         *
         * @param roadsideTreeUrl 街路樹の取得用URL
         * @return ビルダ
         */
        public Builder roadsideTree(@Nullable final String roadsideTreeUrl) {
            mRoadsideTreeUrl = roadsideTreeUrl;
            return this;
        }

        /**
         * マップスポットデータの取得URL
         *
         * @param mapSpotUrl マップスポットのURL
         * @return ビルダ
         */
        public Builder mapSpot(@Nullable final String mapSpotUrl) {
            // Gates createMapSpotLoader. The datum is supplied later by that method's caller.
            mMapSpotUrl = mapSpotUrl;
            return this;
        }

        /**
         * UV指数取得用のURLを設定します。
         *
         * @param uvRaysUrl Uv指数取得用のURL
         * @return ビルダ
         */
        public Builder uvRays(@Nullable final String uvRaysUrl) {
            mUvRaysUrl = uvRaysUrl;
            return this;
        }

        /**
         * 風速取得用のURLを設定します。
         *
         * @param windblowUrl 風速取得用のURL
         * @return ビルダ
         */
        public Builder windblow(@Nullable final String windblowUrl) {
            mWindblowUrl = windblowUrl;
            return this;
        }

        /**
         * データの取得結果を通知するリスナーを設定します。
         *
         * @param accessRequestListener リスナー
         * @return ビルダ
         */
        public Builder accessRequestListener(@Nullable final NTOnAccessRequestListener accessRequestListener) {
            // Passing null removes any listener set earlier.
            mAccessRequestListener = accessRequestListener;
            return this;
        }

        /**
         * 追加タイルのURL情報を設定します。
         *
         * @param additionTileServerInfoMap 追加タイルサーバー接続情報マップ
         * @return ビルダ
         */
        public Builder additionTile(@Nullable final Map<String, NTAdditionTileServerInfoListener> additionTileServerInfoMap) {
            // The reference is kept, not copied, and the access built from this Builder stores the
            // same reference.
            mAdditionTileServerInfoMap = additionTileServerInfoMap;
            return this;
        }

        /**
         * 国内地図アクセスを生成します。
         * @return 国内地図アクセス
         * @throws NullPointerException 必要な情報が設定されていない場合
         */
        public NTOnlineDomesticMapAccess build() {
            // Only the context and the two listeners are checked. A Builder with no URLs still
            // builds, giving an access whose URL-based create methods all return null. The
            // exception carries no message.
            if (mContext == null || mWebQueryListener == null || mWebHeaderListener == null) {
                throw new NullPointerException();
            }
            // Every call makes a new access with its own pair of request queues, built from the
            // Builder's current settings.
            return new NTOnlineDomesticMapAccess(this);
        }
    }
}
