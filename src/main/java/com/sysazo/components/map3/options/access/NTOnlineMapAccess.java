/*
 * Builds and hands out network-backed loaders for map tiles, palettes, annotations, weather,
 * traffic and other layers, each configured from URLs gathered by the nested Builder. A caller
 * gets a Builder from builder(), sets only the URL groups it needs, and calls build(), which
 * copies the values into the access object and creates two request queues, one on the MAIN channel
 * and one on the SUB channel. Each create method then returns null when its URLs are unset, or
 * else a fresh loader wired to one of the queues, the LoaderConfig and often the WebQueryListener.
 * Every loader also gets a result listener that forwards success and failure, tagged with a
 * request type, to the optional NTOnAccessRequestListener.
 */
package com.sysazo.components.map3.options.access;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import app.map.request.RequestChannel;
import app.map.request.RequestQueue;

import traffic.regulation.MapFileUtils;

import android.content.Context;

import androidx.annotation.NonNull;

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
import com.sysazo.components.map3.options.access.loader.online.annotation.world.NTOnlineMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.online.annotationalongline.NTOnlineAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.online.busroute.NTOnlineBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.world.NTMapOnlineCaptureLoader;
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
import com.sysazo.components.map3.options.access.loader.online.map.world.NTOnlineMapLoader;
import com.sysazo.components.map3.options.access.loader.online.mapspot.NTOnlineMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.NTOnlineMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.online.openedroad.NTOnlineOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.online.palette.world.NTOnlinePaletteLoader;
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
 * オンラインモードの各種情報の読み込みに関連するクラス。
 */
public class NTOnlineMapAccess extends NTMapAccess {

    /**
     * 標準のキャッシュディレクトリ名。
     */
    public static final String DEFAULT_CACHE_DIRECTORY = "loader";
    /**
     * 標準のキャッシュサイズ。
     */
    public static final int DEFAULT_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Passed to most loaders that talk to the server, but not to all. Satellite, elevation,
     * rainfall, weather, route, thunder and several other loaders are built without it, so a
     * change to query handling reaches only the loaders whose constructors take this value.
     */
    private final WebQueryListener mWebQueryListener;
    /**
     * Despite the listener-style name, this holds the LoaderConfig given to builder(). Every
     * loader created below receives it, except the addition-tile loaders, which are built from
     * their own server-info listener instead.
     */
    private final LoaderConfig mWebHeaderListener;

    /**
     * Cache location and byte limit; only the map and capture loaders get both, and the indoor
     * loader gets the directory alone. Default is a "loader" directory resolved by MapFileUtils
     * and DEFAULT_CACHE_SIZE, 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private final String mCacheDirectory;
    private final int mCacheSize;

    /**
     * URL fields copied once from the Builder; a null value switches the matching create method
     * off, so it returns null instead of a loader. Most layers need a meta URL and a data URL
     * together, while single-URL layers such as holiday or satellite need only one.
     */
    private final String mMapMetaUrl;
    private final String mMapMapUrl;
    private final String mPaletteMetaUrl;
    private final String mPaletteUrl;
    private final String mAnnotationMetaUrl;
    private final String mAnnotationUrl;
    private final String mIndoorMetaUrl;
    private final String mIndoorMapUrl;
    /**
     * Unlike most neighbours these URL fields are not final, but within this class they are
     * assigned only in the constructor, so they keep the Builder's values for the life of the
     * object.
     */
    private String mHolidayUrl;
    private final String mTrafficCongestionUrl;
    private final String mTrafficRegulationUrl;
    private final String mTrafficFineMetaUrl;
    private final String mTrafficFineMainUrl;
    private String mDefinedRegulationMetaUrl;
    private String mDefinedRegulationUrl;
    private String mRoadRegulationMetaUrl;
    private String mRoadRegulationUrl;
    private String mRoadWidthMetaUrl;
    private String mRoadWidthUrl;
    /**
     * Shared by both the administrative code loader and the administrative polygon loader; the
     * Builder keeps only one value, so whichever of administrativeCode() or
     * administrativePolygon() ran last supplied it.
     */
    private String mAdministrativeMetaUrl;
    private String mAdministrativeCodeUrl;
    private String mAdministrativePolygonUrl;
    /**
     * Shared meta URL for the postal-code area polygon and postal-code shape code loaders, filled
     * by whichever of areaPolygon() or areaPolygonCode() was called last on the Builder.
     */
    private final String mAreaPolygonMetaUrl;
    private final String mAreaPolygonCodeUrl;
    private final String mAreaPolygonUrl;
    private final String mSatelliteUrl;
    private final String mElevationUrl;
    private final String mCrowdInfoUrl;
    private final String mUvRaysUrl;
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
    private final String mWindblowUrl;
    private final String mLandmarkMetaUrl;
    private final String mLandmarkUrl;
    private String mBusRouteMetaUrl;
    private String mBusRouteUrl;
    private String mTrainRouteMetaUrl;
    private String mTrainRouteUrl;
    private String mOpenedRoadMetaUrl;
    private String mOpenedRoadUrl;
    private String mAnnotationAlongLineMetaUrl;
    private String mAnnotationAlongLineUrl;
    /**
     * The three touring URLs back the customized-route loaders: the info loader needs only the
     * list URL, while the shape loader needs all three set and is given the meta and shape URLs.
     */
    private final String mTouringMetaUrl;
    private final String mTouringListUrl;
    private final String mTouringShapeUrl;
    private final String mMeshClusterMetaUrl;
    private final String mMeshClusterUrl;
    /**
     * Passed straight to the mesh-cluster loader; true only when
     * meshClusterWithStandardLocalMesh() was the last mesh-cluster setter called on the Builder,
     * false otherwise, and never null because the Builder starts it at false.
     */
    private final Boolean mIsMeshClusterStandardLocalMeshMode;
    private final String mMapSpotUrl;
    private final String mTurnRestrictionMetaUrl;
    private final String mTurnRestrictionUrl;
    private final String mRoadsideTreeUrl;


    /**
     * Key-to-server-info map given to additionTile(); each entry becomes one addition-tile loader
     * under the same key. The map reference is kept as handed over, so later changes by the caller
     * show up in later calls to createAdditionTileLoaderMap().
     */
    private final Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;

    /**
     * Optional receiver of per-layer success and failure events; may be null, in which case the
     * listeners built by createMapRequestResultListener() drop every event.
     */
    private final NTOnAccessRequestListener mAccessResultListener;

    /**
     * MAIN-channel queue; only the map loader and the palette loader are given this one. Every
     * other loader, including the capture and addition-tile loaders, shares the SUB-channel queue
     * below, so heavy layer traffic does not sit in front of base map and palette requests.
     */
    private RequestQueue mMainRequestHandler;
    private RequestQueue mSubRequestHandler;

    /**
     * オンラインモードの各種情報を読み込むクラスを生成するビルダークラス。
     */
    public static final class Builder {

        /**
         * Holds the three mandatory inputs from builder(); build() rejects the Builder with a
         * NullPointerException if any of them is null.
         */
        private Context mContext;
        private WebQueryListener mWebQueryListener;
        private LoaderConfig mWebHeaderListener;
        private String mCacheDirectory;
        /**
         * Byte count stored as an int, so it can express at most Integer.MAX_VALUE bytes, a little
         * under 2 GiB; the default 104,857,600 fits well inside that.
         */
        private int mCacheSize;
        /**
         * Named mMetaUrl here but copied into mMapMetaUrl on the access object; it pairs with
         * mMapMapUrl and both must be set for the map and capture loaders to exist.
         */
        private String mMetaUrl;                    //マップメタ情報URL
        private String mMapMapUrl;                  //マップURL
        private String mPaletteMetaUrl;             //パレットメタ情報URL
        private String mPaletteUrl;                 //パレットURL
        private String mAnnotationMetaUrl;          //アノテーションメタ情報URL
        private String mAnnotationUrl;              //アノテーションURL
        private String mIndoorMetaUrl;              //屋内メタ情報URL
        private String mIndoorMapUrl;               //屋内マップURL
        private String mHolidayUrl;                 //祝日情報URL
        private String mTrafficCongestionUrl;       //渋滞情報URL
        private String mTrafficRegulationUrl;      //交通規制
        private String mTrafficFineMetaUrl;         //高精度渋滞情報メタ情報URL
        private String mTrafficFineMainUrl;        //高精度渋滞情報URL
        private String mDefinedRegulationMetaUrl;     //独自規制
        private String mDefinedRegulationUrl;       //独自規制
        private String mRoadRegulationMetaUrl;     //実勢規制
        private String mRoadRegulationUrl;         //実勢規制
        private String mRoadWidthMetaUrl;     //道路幅員メッシュ
        private String mRoadWidthUrl;         //道路幅員メッシュ
        private String mAdministrativeMetaUrl;      //行政区域メタ情報URL
        private String mAdministrativeCodeUrl;      //行政区域コードURL
        private String mAdministrativePolygonUrl;   //行政区域ポリゴンURL
        private String mAreaPolygonMetaUrl;         //エリアポリゴンメタ情報URL
        private String mAreaPolygonCodeUrl;         //エリアポリゴンコードURL
        private String mAreaPolygonUrl;             //エリアポリゴン情報URL
        private String mSatelliteUrl;               //衛星画像URL
        private String mElevationUrl;               //標高データURL
        private String mCrowdInfoUrl;               //混雑度情報URL
        private String mUvRaysUrl;                  //紫外線(UV)情報URL
        private String mRainfallUrl;                //降水量情報URL
        private String mGridWeatherUrl;                //天気(格子)情報URL
        private String mPollenMetaUrl;              //花粉メタ情報URL
        private String mPollenUrl;                  //花粉情報URL
        private String mTyphoonUrl;                 //台風情報URL
        private String mGridFrozenRoadUrl;          //路面温度(グリッド)情報URL
        private String mTemperatureUrl;             //気温情報URL
        private String mSnowCoverUrl;               //積雪情報URL
        private String mThunderMetaUrl;             //雷情報メタURL
        private String mThunderUrl;                 //雷情報URL
        private String mWindblowUrl;                //風速風向情報URL
        private String mBusRouteMetaUrl;            //バス路線メタ情報URL
        private String mBusRouteUrl;                //バス路線URL
        private String mTrainRouteMetaUrl;          //電車路線メタ情報URL
        private String mTrainRouteUrl;              //電車路線URL
        private String mOpenedRoadMetaUrl;
        private String mOpenedRoadUrl;
        private String mAnnotationAlongLineMetaUrl; //線アノテーションMetaURL
        private String mAnnotationAlongLineUrl;     //線アノテーションURL
        private String mTouringMetaUrl;             //ツーリングMetaURL
        private String mTouringListUrl;             //ツーリングListURL
        private String mTouringShapeUrl;            //ツーリングShapeURL
        private String mMeshClusterMetaUrl;         //メッシュクラスタメタURL
        private String mMeshClusterUrl;             //メッシュクラスタURL
        /**
         * Boxed Boolean set by the two mesh-cluster setters and started at false in the
         * constructor, so the value copied to the access object is never null.
         */
        private Boolean mIsMeshClusterStandardLocalMeshMode;  //標準地域メッシュモード利用フラグ
        /**
         * Stays null unless accessRequestListener() is called; a null value is allowed and simply
         * disables result callbacks.
         */
        private NTOnAccessRequestListener mAccessRequestListener;
        private String mSnowDepthMetaUrl;             //積雪深情報メタURL
        private String mSnowDepthUrl;                 //積雪深情報URL
        private String mLandmarkMetaUrl;             //ランドマーク情報メタURL
        private String mLandmarkUrl;                 //ランドマーク情報URL
        /**
         * Left null unless additionTile() is called; null and an empty map both lead
         * createAdditionTileLoaderMap() to return null rather than an empty map.
         */
        private Map<String, NTAdditionTileServerInfoListener> mAdditionTileServerInfoMap;
        private String mTurnRestrictionMetaUrl;       //交差点2次元リスト情報メタURL
        private String mTurnRestrictionUrl;           //交差点2次元リスト情報URL
        private String mRoadsideTreeUrl;              //マップ路側樹情報URL
        private String mMapSpotUrl;                   //MapSpot情報URL

        /**
         * Private so that the only way in is NTOnlineMapAccess.builder(). The constructor stores
         * the mandatory arguments without checking them; the null check waits until build(). It
         * resolves the default cache directory right away, which uses the context, so a null
         * context fails here, inside MapFileUtils, before build() is ever reached.
         */
        private Builder(Context context, WebQueryListener listener, LoaderConfig config) {
            mContext = context;
            mWebQueryListener = listener;
            mWebHeaderListener = config;
            // Turns the "loader" directory name into a path under the app's map storage via
            // MapFileUtils and stores it as a string; cacheDirectory() can replace it afterwards.
            mCacheDirectory = MapFileUtils.getMapFile(context, DEFAULT_CACHE_DIRECTORY).toString();
            // 100 * 1024 * 1024 bytes, that is 104,857,600, used unless cacheSize() is called.
            mCacheSize = DEFAULT_CACHE_SIZE;
            // Every URL starts as null, which means the matching layer is off until a setter
            // supplies a value; a setter called with null also switches its layer back off.
            mMetaUrl = null;
            mMapMapUrl = null;
            mPaletteMetaUrl = null;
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
            mSnowCoverUrl = null;
            mWindblowUrl = null;
            mBusRouteMetaUrl = null;
            mBusRouteUrl = null;
            mTrainRouteMetaUrl = null;
            mTrainRouteUrl = null;
            mOpenedRoadMetaUrl = null;
            mOpenedRoadUrl = null;
            mAnnotationAlongLineMetaUrl = null;
            mAnnotationAlongLineUrl = null;
            mTouringMetaUrl = null;
            mTouringListUrl = null;
            mTouringShapeUrl = null;
            mMeshClusterMetaUrl = null;
            mMeshClusterUrl = null;
            // Starts the standard-local-mesh flag at false so that a Builder with no mesh-cluster
            // call still passes a definite false to the access object.
            mIsMeshClusterStandardLocalMeshMode = false;
            mAccessRequestListener = null;
            mSnowDepthMetaUrl = null;
            mSnowDepthUrl = null;
            mThunderMetaUrl = null;
            mThunderUrl = null;
            mLandmarkMetaUrl = null;
            mLandmarkUrl = null;
            // Null here means no addition tiles; createAdditionTileLoaderMap() treats this and an
            // empty map the same way.
            mAdditionTileServerInfoMap = null;
            mTurnRestrictionMetaUrl = null;
            mTurnRestrictionUrl = null;
            mRoadsideTreeUrl = null;
        }

        /**
         * マップ情報のURLを設定する。
         */
        public Builder map(String metaUrl, String mapUrl) {
            // Each setter overwrites both fields and returns this, so calls chain and a repeated
            // call replaces the earlier pair entirely; passing null for either URL keeps
            // createMapLoader() from building a loader.
            mMetaUrl = metaUrl;
            mMapMapUrl = mapUrl;
            return this;
        }

        /**
         * パレット情報のURLを設定する。
         */
        public Builder palette(String metaUrl, String url) {
            mPaletteMetaUrl = metaUrl;
            mPaletteUrl = url;
            return this;
        }

        /**
         * アノテーション情報のURLを設定する。
         */
        public Builder annotation(String metaUrl, String url) {
            mAnnotationMetaUrl = metaUrl;
            mAnnotationUrl = url;
            return this;
        }

        /**
         * 屋内情報のURLを設定する。
         */
        public Builder indoor(String metaUrl, String url) {
            mIndoorMetaUrl = metaUrl;
            mIndoorMapUrl = url;
            return this;
        }

        /**
         * 祝日情報のURLを設定する。
         */
        public Builder holiday(String url) {
            // Single-URL setters like this one enable their layer with one non-null value; no
            // format check is made here, so a malformed URL is only noticed when the loader uses
            // it.
            mHolidayUrl = url;
            return this;
        }

        /**
         * 渋滞情報(渋滞・交通規制)のURLを設定する。
         */
        public Builder trafficInfo(String congestionUrl, String regulationUrl) {
            // Sets two independent layers at once; either argument may be null, which enables only
            // the other one, since the congestion and regulation loaders each check just their own
            // URL.
            mTrafficCongestionUrl = congestionUrl;
            mTrafficRegulationUrl = regulationUrl;
            return this;
        }

        /**
         * 実勢交通規制情報のURLを設定する。
         */
        public Builder roadRegulation(String metaUrl, String url) {
            mRoadRegulationMetaUrl = metaUrl;
            mRoadRegulationUrl = url;
            return this;
        }

        /**
         * 道路幅員情報のURLを設定する。
         */
        public Builder roadWidth(String metaUrl, String url) {
            mRoadWidthMetaUrl = metaUrl;
            mRoadWidthUrl = url;
            return this;
        }

        /**
         * 行政区域コード情報のURLを設定する。
         */
        public Builder administrativeCode(String metaUrl, String url) {
            // Writes the shared administrative meta URL; calling administrativePolygon()
            // afterwards with a different meta URL replaces it for the code loader too.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = url;
            return this;
        }

        /**
         * 行政区域ポリゴン情報のURLを設定する。
         */
        public Builder administrativePolygon(String metaUrl, String url) {
            // Overwrites the same meta field as administrativeCode(), so when both layers are
            // configured the meta URL passed last is the one both loaders use.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = url;
            return this;
        }

        /**
         * 独自交通規制情報のURLを設定する。
         */
        public Builder definedRegulation(String metaUrl, String url) {
            mDefinedRegulationMetaUrl = metaUrl;
            mDefinedRegulationUrl = url;
            return this;
        }

        /**
         * （高精度）渋滞情報のURLを設定する。
         */
        public Builder trafficFine(String metaUrl, String url) {
            mTrafficFineMetaUrl = metaUrl;
            mTrafficFineMainUrl = url;
            return this;
        }

        /**
         * OpenedRoad情報のURLを設定する。
         */
        public Builder openedRoad(String metaUrl, String url) {
            mOpenedRoadMetaUrl = metaUrl;
            mOpenedRoadUrl = url;
            return this;
        }

        /**
         * キャッシュディレクトリのパスを設定する。
         */
        public Builder cacheDirectory(String path) {
            // Replaces the path computed from MapFileUtils; it is passed unchanged to the map,
            // capture and indoor loaders.
            mCacheDirectory = path;
            return this;
        }

        /**
         * キャッシュサイズをバイトサイズで設定する。
         */
        public Builder cacheSize(int size) {
            // No range check is made here; zero or a negative value is stored and forwarded as is
            // to the map and capture loaders.
            mCacheSize = size;
            return this;
        }

        /**
         * 衛星画像のURLを設定する。
         */
        public Builder satellite(String url) {
            mSatelliteUrl = url;
            return this;
        }

        /**
         * 線アノテーション情報のURLを設定する。
         */
        public Builder annotationAlongLine(String metaUrl, String url) {
            mAnnotationAlongLineMetaUrl = metaUrl;
            mAnnotationAlongLineUrl = url;
            return this;
        }

        /**
         * エリアポリゴンのURLを設定する。
         */
        public Builder areaPolygon(String metaUrl, String url) {
            // Shares mAreaPolygonMetaUrl with areaPolygonCode(); the later of the two calls
            // decides the meta URL for both postal-code loaders.
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonUrl = url;
            return this;
        }

        /**
         * エリアポリゴンコードのURLを設定する。
         */
        public Builder areaPolygonCode(String metaUrl, String url) {
            // Sets only the code URL beside the shared meta URL, leaving mAreaPolygonUrl
            // untouched, so the polygon loader stays enabled if areaPolygon() was called before.
            mAreaPolygonMetaUrl = metaUrl;
            mAreaPolygonCodeUrl = url;
            return this;
        }

        /**
         * エレベーション(標高)情報のURLを設定する。
         */
        public Builder elevation(String url) {
            mElevationUrl = url;
            return this;
        }

        /**
         * クラスタ情報のURLを設定する。
         */
        public Builder meshCluster(String metaUrl, String url) {
            // Clears the standard-local-mesh flag; if meshClusterWithStandardLocalMesh() was
            // called earlier, this call replaces its URLs and turns the mode off again.
            mMeshClusterMetaUrl = metaUrl;
            mMeshClusterUrl = url;
            mIsMeshClusterStandardLocalMeshMode = false;
            return this;
        }

        /**
         * 標準地域メッシュモードでクラスタ情報のURLを設定する。
         */
        public Builder meshClusterWithStandardLocalMesh(String metaUrl, String url) {
            // Same URLs as meshCluster() but sets the flag to true; whichever of the two runs last
            // wins.
            mMeshClusterMetaUrl = metaUrl;
            mMeshClusterUrl = url;
            mIsMeshClusterStandardLocalMeshMode = true;
            return this;
        }

        /**
         * 混雑度情報のURLを設定する。
         */
        public Builder crowdInfo(String url) {
            mCrowdInfoUrl = url;
            return this;
        }

        /**
         * 紫外線(UV)情報のURLを設定する。
         */
        public Builder uvRays(String url) {
            mUvRaysUrl = url;
            return this;
        }

        /**
         * 降水量情報のURLを設定する。
         */
        public Builder rainfall(String url) {
            mRainfallUrl = url;
            return this;
        }

        /**
         * 天気(格子)のURLを設定する。
         */
        public Builder gridWeather(String url) {
            mGridWeatherUrl = url;
            return this;
        }

        /**
         * 路面温度(グリッド)のURLを設定する。
         */
        public Builder gridFrozenRoad(String url) {
            mGridFrozenRoadUrl = url;
            return this;
        }

        /**
         * 花粉情報のURLを設定する。
         */
        public Builder pollen(String metaUrl, String url) {
            mPollenMetaUrl = metaUrl;
            mPollenUrl = url;
            return this;
        }

        /**
         * 台風情報のURLを設定する。
         */
        public Builder typhoon(String url) {
            mTyphoonUrl = url;
            return this;
        }

        /**
         * 気温情報のURLを設定する。
         */
        public Builder temperature(String url) {
            mTemperatureUrl = url;
            return this;
        }

        /**
         * 積雪情報のURLを設定する。
         */
        public Builder snowcover(String url) {
            mSnowCoverUrl = url;
            return this;
        }

        /**
         * 雷情報のURLを設定する。
         */
        public Builder thunder(String metaUrl, String url) {
            mThunderMetaUrl = metaUrl;
            mThunderUrl = url;
            return this;
        }

        /**
         * 風速風向情報のURLを設定する。
         */
        public Builder windblow(String url) {
            mWindblowUrl = url;
            return this;
        }

        /**
         * バス路線情報のURLを設定する。
         */
        public Builder busRoute(String metaUrl, String url) {
            mBusRouteMetaUrl = metaUrl;
            mBusRouteUrl = url;
            return this;
        }

        /**
         * 鉄道路線情報のURLを設定する。
         */
        public Builder trainRoute(String metaUrl, String url) {
            mTrainRouteMetaUrl = metaUrl;
            mTrainRouteUrl = url;
            return this;
        }

        /**
         * ツーリング情報(メタ・リスト・形状)のURLを設定する。
         */
        public Builder customizedRoute(String metaUrl, String listUrl, String shapeUrl) {
            // Stores all three touring URLs; createCustomizedRouteShapeLoader() needs every one
            // non-null, while createCustomizedRouteInfoLoader() needs only listUrl.
            mTouringMetaUrl = metaUrl;
            mTouringListUrl = listUrl;
            mTouringShapeUrl = shapeUrl;
            return this;
        }

        /**
         * 追加情報タイルのURLを設定する。
         */
        public Builder additionTile(Map<String, NTAdditionTileServerInfoListener> infoListenerMap) {
            // Stores the caller's map reference itself; keys become the keys of the map returned
            // by createAdditionTileLoaderMap().
            mAdditionTileServerInfoMap = infoListenerMap;
            return this;
        }

        /**
         * 通信時の状態を通知するリスナーを設定する。
         */
        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            // May be left unset; the access object then builds loaders whose result callbacks do
            // nothing.
            mAccessRequestListener = listener;
            return this;
        }


        /**
         * ランドマーク情報のURLを設定する
         */
        public Builder landmark(String metaUrl, String url) {
            mLandmarkMetaUrl = metaUrl;
            mLandmarkUrl = url;
            return this;
        }

        /**
         * 積雪深情報のURLを設定する
         */
        public Builder snowDepth(String metaUrl, String url) {
            mSnowDepthMetaUrl = metaUrl;
            mSnowDepthUrl = url;
            return this;
        }

        /**
         * 交差点2次元リスト情報のURLを設定する
         */
        public Builder turnRestriction(String metaUrl, String url) {
            mTurnRestrictionMetaUrl = metaUrl;
            mTurnRestrictionUrl = url;
            return this;
        }

        /**
         * マップ路側樹情報のURLを設定する
         */
        public Builder roadsideTree(String url) {
            mRoadsideTreeUrl = url;
            return this;
        }

        /**
         * MapSpot情報のURLを設定する
         */
        public Builder mapSpot(String url) {
            mMapSpotUrl = url;
            return this;
        }

        /**
         * インスタンスを生成して返す。
         */
        public NTOnlineMapAccess build() {
            // Only the context, query listener and LoaderConfig are required; every URL may be
            // null, producing an access object whose create methods all return null except
            // getDefaultDatum().
            if (mContext == null || mWebQueryListener == null || mWebHeaderListener == null) throw new NullPointerException();
            // The Builder stays usable after this call, so calling build() twice gives two
            // independent access objects, each with its own pair of request queues.
            return new NTOnlineMapAccess(this);
        }

    }

    /**
     * インスタンスを生成するためのビルダーを渡す。
     */
    public static Builder builder(Context appContext, WebQueryListener webQueryListener, LoaderConfig webHeaderListener) {
        // Entry point for configuration; the three arguments are mandatory and are checked for
        // null only when build() is called.
        return new Builder(appContext, webQueryListener, webHeaderListener);
    }

    /**
     * Private so the Builder is the only way to construct this class; it copies each Builder field
     * once and then opens the two request queues.
     */
    private NTOnlineMapAccess(Builder builder) {
        // The context goes to the superclass; the queues and loaders below read it back through
        // mContext, so this call must come first.
        super(builder.mContext);

        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;

        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;

        // The Builder's mMetaUrl lands in mMapMetaUrl here; the two names differ but hold the same
        // value.
        mMapMetaUrl = builder.mMetaUrl;
        mMapMapUrl = builder.mMapMapUrl;
        mPaletteMetaUrl = builder.mPaletteMetaUrl;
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
        mUvRaysUrl = builder.mUvRaysUrl;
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
        mWindblowUrl = builder.mWindblowUrl;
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
        // Copied from a Boolean that the Builder initialised to false, so unboxing it later when
        // the mesh-cluster loader is built cannot hit null.
        mIsMeshClusterStandardLocalMeshMode = builder.mIsMeshClusterStandardLocalMeshMode;
        mMapSpotUrl = builder.mMapSpotUrl;
        mTurnRestrictionMetaUrl = builder.mTurnRestrictionMetaUrl;
        mTurnRestrictionUrl = builder.mTurnRestrictionUrl;
        mRoadsideTreeUrl = builder.mRoadsideTreeUrl;
        // Keeps the Builder's map reference, not a copy, so the access object and the caller see
        // the same map.
        mAdditionTileServerInfoMap = builder.mAdditionTileServerInfoMap;
        mAccessResultListener = builder.mAccessRequestListener;

        // The queues are created last, after all URLs are copied; both depend only on the context,
        // and every loader created later shares one of these two instances.
        mMainRequestHandler = new RequestQueue(mContext, RequestChannel.MAIN);
        mSubRequestHandler = new RequestQueue(mContext, RequestChannel.SUB);
    }

    /**
     * Wraps the access listener for one request type. The null check runs at callback time, not
     * when the wrapper is created, so a loader built while no listener is set still calls nothing,
     * and the type is captured per loader, for example MAP for the map loader.
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType type) {
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestSuccess() {
                // Forwards a successful request as onAccessSuccess(type); with a null access
                // listener the event is dropped silently.
                if (mAccessResultListener != null) mAccessResultListener.onAccessSuccess(type);
            }

            @Override
            public void onRequestFailure() {
                // Forwards a failed request as onAccessFailure(type); the same null rule as for
                // success applies.
                if (mAccessResultListener != null) mAccessResultListener.onAccessFailure(type);
            }
        };
    }

    @NonNull
    @Override
    public NTDatum getDefaultDatum() {
        // The online data is always treated as WGS84; loaders that need another datum, such as
        // road width, roadside tree and map spot, receive it as a method argument instead.
        return NTDatum.WGS84;
    }

    @Override
    public INTMapLoader createMapLoader() {
        // Both map URLs are required; if either is null no loader is created and the caller gets
        // null.
        if (mMapMetaUrl == null || mMapMapUrl == null) return null;
        // The only loader besides capture that gets the cache directory and size, and one of only
        // two that use the MAIN queue; note the argument order here puts the queue before the
        // LoaderConfig.
        NTOnlineMapLoader loader = new NTOnlineMapLoader(mContext, mMapMetaUrl, mMapMapUrl, mCacheDirectory, mCacheSize, mMainRequestHandler, mWebHeaderListener, mWebQueryListener);
        // Each call builds a new loader with its own result listener, so two calls give two
        // loaders that both report under MAP.
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));
        return loader;
    }
    
    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        // Capture needs the map pair and the palette pair, four non-null URLs in all; missing any
        // one of them returns null.
        if (mMapMetaUrl == null || mMapMapUrl == null || mPaletteMetaUrl == null || mPaletteUrl == null) return null;
        // Unlike the map loader this runs on the SUB queue, and the queue is the last constructor
        // argument rather than the fourth.
        NTMapOnlineCaptureLoader loader = new NTMapOnlineCaptureLoader(mContext, mMapMetaUrl, mMapMapUrl, mPaletteMetaUrl, mPaletteUrl, mCacheDirectory, mCacheSize, mWebHeaderListener, mWebQueryListener, mSubRequestHandler);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));
        return loader;
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mPaletteMetaUrl == null || mPaletteUrl == null) return null;
        // Palette loading shares the MAIN queue with the base map, keeping both out of the SUB
        // queue used by the other layers.
        NTOnlinePaletteLoader loader = new NTOnlinePaletteLoader(mContext, mPaletteMetaUrl, mPaletteUrl, mMainRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.PALETTE));
        return loader;
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mAnnotationMetaUrl == null || mAnnotationUrl == null) return null;
        // Annotations go through the SUB queue and receive the WebQueryListener, unlike several
        // single-URL weather layers below.
        NTOnlineMapAnnotationLoader loader = new NTOnlineMapAnnotationLoader(mContext, mAnnotationMetaUrl, mAnnotationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION));
        return loader;
    }

    @Override
    public INTHolidayLoader createHolidayLoader() {
        if (mHolidayUrl == null) return null;
        // Holiday data needs only one URL and is built without the WebQueryListener.
        NTOnlineHolidayLoader loader = new NTOnlineHolidayLoader(mContext, mHolidayUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.HOLIDAY));
        return loader;
    }

    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        if (mTrafficCongestionUrl == null) return null;
        // Only the congestion URL is checked; the regulation URL set in the same Builder call has
        // its own loader and check.
        NTOnlineTrafficCongestionLoader loader = new NTOnlineTrafficCongestionLoader(mContext, mTrafficCongestionUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        if (mTrafficRegulationUrl == null) return null;
        NTOnlineTrafficRegulationLoader loader = new NTOnlineTrafficRegulationLoader(mContext, mTrafficRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));
        return loader;
    }

    @Override
    public INTTrafficFineLoader createTrafficFineLoader() {
        if (mTrafficFineMetaUrl == null || mTrafficFineMainUrl == null) return null;
        NTOnlineTrafficFineLoader loader = new NTOnlineTrafficFineLoader(mContext, mTrafficFineMetaUrl, mTrafficFineMainUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        // Reports under TRAFFIC_CONGESTION, the same type the plain congestion loader uses, so an
        // access listener receives events from both loaders with one type.
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return loader;
    }

    @Override
    public INTDefinedRegulationLoader createDefinedRegulationLoader() {
        if (mDefinedRegulationMetaUrl == null || mDefinedRegulationUrl == null) return null;
        NTOnlineDefinedRegulationLoader loader = new NTOnlineDefinedRegulationLoader(mContext, mDefinedRegulationMetaUrl, mDefinedRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.DEFINED_REGULATION));
        return loader;
    }

    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        if (mRoadRegulationMetaUrl == null || mRoadRegulationUrl == null) return null;
        NTOnlineRoadRegulationLoader loader = new NTOnlineRoadRegulationLoader(mContext, mRoadRegulationMetaUrl, mRoadRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));
        return loader;
    }

    @Override
    public INTRoadWidthLoader createRoadWidthLoader(NTDatum datum) {
        if (mRoadWidthMetaUrl == null || mRoadWidthUrl == null) return null;
        // The datum argument is passed straight through; this loader takes no WebQueryListener.
        NTOnlineRoadWidthLoader loader = new NTOnlineRoadWidthLoader(mContext, mRoadWidthMetaUrl, mRoadWidthUrl, mSubRequestHandler, mWebHeaderListener, datum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_WIDTH));
        return loader;
    }

    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        // Uses the administrative meta URL shared with the polygon loader; both this and the code
        // URL must be non-null.
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) return null;
        NTOnlineAdministrativeCodeLoader loader = new NTOnlineAdministrativeCodeLoader(mContext, mAdministrativeMetaUrl,
                mAdministrativeCodeUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));
        return loader;
    }

    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        // Needs the shared administrative meta URL plus the polygon URL; a Builder that called
        // only administrativeCode() has no polygon URL, so this returns null.
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) return null;
        NTOnlineAdministrativePolygonLoader loader = new NTOnlineAdministrativePolygonLoader(mContext, mAdministrativeMetaUrl, mAdministrativePolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));
        return loader;
    }

    @Override
    public INTPostalCodeShapeAreaPolygonLoader createPostalCodeShapeAreaPolygonLoader() {
        // Needs the shared area-polygon meta URL and the polygon URL; the code URL is not
        // consulted here.
        if (mAreaPolygonMetaUrl == null || mAreaPolygonUrl == null) return null;
        NTOnlinePostalCodeShapeAreaPolygonLoader loader = new NTOnlinePostalCodeShapeAreaPolygonLoader(mContext,
                mAreaPolygonMetaUrl, mAreaPolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON));
        return loader;
    }

    @Override
    public INTPostalCodeShapeCodeLoader createPostalCodeShapeCodeLoader() {
        // Needs the shared area-polygon meta URL and the code URL; the polygon URL is not
        // consulted here.
        if (mAreaPolygonMetaUrl == null || mAreaPolygonCodeUrl == null) return null;
        NTOnlinePostalCodeShapeCodeLoader loader = new NTOnlinePostalCodeShapeCodeLoader(mContext, mAreaPolygonMetaUrl,
                mAreaPolygonCodeUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.AREAPOLYGON_CODE));
        return loader;
    }

    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        if (mSatelliteUrl == null) return null;
        // Satellite imagery needs one URL and is built without the WebQueryListener.
        NTMapSatelliteLoader loader = new NTMapSatelliteLoader(mContext, mSatelliteUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));
        return loader;
    }

    @Override
    public INTElevationLoader createElevationLoader() {
        if (mElevationUrl == null) return null;
        NTOnlineElevationLoader loader = new NTOnlineElevationLoader(mContext, mElevationUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));
        return loader;
    }

    @Override
    public INTAnnotationAlongLineLoader createAnnotationAlongLineLoader() {
        if (mAnnotationAlongLineMetaUrl == null || mAnnotationAlongLineUrl == null) return null;
        // Needs both the meta and the data URL; built without the WebQueryListener.
        NTOnlineAnnotationAlongLineLoader loader = new NTOnlineAnnotationAlongLineLoader(mContext, mAnnotationAlongLineMetaUrl, mAnnotationAlongLineUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION_ALONG_LINE));
        return loader;
    }

    @Override
    public INTMeshClusterLoader createMeshClusterLoader() {
        if (mMeshClusterMetaUrl == null || mMeshClusterUrl == null) return null;
        // Passes the standard-local-mesh flag, unboxed from the Boolean field, as the last
        // argument.
        NTOnlineMeshClusterLoader loader = new NTOnlineMeshClusterLoader(mContext, mMeshClusterMetaUrl, mMeshClusterUrl, mSubRequestHandler, mWebHeaderListener, mIsMeshClusterStandardLocalMeshMode);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MESH_CLUSTER));
        return loader;
    }

    @Override
    public INTCrowdInfoLoader createCrowdInfoLoader() {
        if (mCrowdInfoUrl == null) return null;
        // Single-URL layer that still receives the WebQueryListener.
        NTOnlineCrowdInfoLoader loader = new NTOnlineCrowdInfoLoader(mContext, mCrowdInfoUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CROWDINFO));
        return loader;
    }

    @Override
    public INTRainfallLoader createRainfallLoader() {
        if (mRainfallUrl == null) return null;
        NTOnlineRainfallLoader loader = new NTOnlineRainfallLoader(mContext, mRainfallUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));
        return loader;
    }

    @Override
    public INTGridWeatherLoader createGridWeatherLoader() {
        if (mGridWeatherUrl == null) return null;
        NTOnlineGridWeatherLoader loader = new NTOnlineGridWeatherLoader(mContext, mGridWeatherUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_WEATHER));
        return loader;
    }

    @Override
    public INTGridFrozenRoadLoader createGridFrozenRoadLoader() {
        if (mGridFrozenRoadUrl == null) return null;
        NTOnlineGridFrozenRoadLoader loader = new NTOnlineGridFrozenRoadLoader(mContext, mGridFrozenRoadUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.GRID_FROZEN_ROAD));
        return loader;
    }

    @Override
    public INTUvRaysLoader createUvRaysLoader() {
        if (mUvRaysUrl == null) return null;
        NTOnlineUvRaysLoader loader = new NTOnlineUvRaysLoader(mContext, mUvRaysUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.UVRAYS));
        return loader;
    }

    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        if (mTyphoonUrl == null) return null;
        NTOnlineTyphoonLoader loader = new NTOnlineTyphoonLoader(mContext, mTyphoonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));
        return loader;
    }

    @Override
    public INTPollenLoader createPollenLoader() {
        // Only mPollenUrl gates creation; mPollenMetaUrl is passed as stored, so it reaches the
        // loader as null when pollen() was given a null meta URL with a non-null data URL.
        if (mPollenUrl == null) return null;
        NTOnlinePollenLoader loader = new NTOnlinePollenLoader(mContext, mPollenMetaUrl, mPollenUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));
        return loader;
    }

    @Override
    public INTTemperatureLoader createTemperatureLoader() {
        if (mTemperatureUrl == null) return null;
        NTOnlineTemperatureLoader loader = new NTOnlineTemperatureLoader(mContext, mTemperatureUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TEMPERATURE));
        return loader;
    }

    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        if (mSnowCoverUrl == null) return null;
        NTOnlineSnowCoverLoader loader = new NTOnlineSnowCoverLoader(mContext, mSnowCoverUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));
        return loader;
    }

    @Override
    public INTThunderLoader createThunderLoader() {
        // Thunder needs both its meta and data URLs; either being null returns null.
        if (mThunderMetaUrl == null || mThunderUrl == null) return null;
        NTOnlineThunderLoader loader = new NTOnlineThunderLoader(mContext, mThunderMetaUrl, mThunderUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.THUNDER));
        return loader;
    }

    @Override
    public INTWindblowLoader createWindblowLoader() {
        if (mWindblowUrl == null) return null;
        NTOnlineWindblowLoader loader = new NTOnlineWindblowLoader(mContext, mWindblowUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.WINDBLOW));
        return loader;
    }

    @Override
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        // Only the list URL is needed for route info; the meta and shape URLs do not affect this
        // loader.
        if (mTouringListUrl == null) return null;
        NTOnlineCustomizedRouteInfoLoader loader = new NTOnlineCustomizedRouteInfoLoader(mContext, mTouringListUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_INFO));
        return loader;
    }

    @Override
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        // Requires all three touring URLs to be non-null, although the list URL is not passed to
        // the shape loader below.
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) return null;
        // Given the meta and shape URLs only, on the SUB queue, without the WebQueryListener.
        NTOnlineCustomizedRouteShapeLoader loader = new NTOnlineCustomizedRouteShapeLoader(mContext, mTouringMetaUrl, mTouringShapeUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_SHAPE));
        return loader;
    }

    @Override
    public INTBusRouteLoader createBusRouteLoader() {
        if (mBusRouteMetaUrl == null || mBusRouteUrl == null) return null;
        NTOnlineBusRouteLoader loader = new NTOnlineBusRouteLoader(mContext, mBusRouteMetaUrl, mBusRouteUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.BUS_ROUTE));
        return loader;
    }

    @Override
    public INTTrainRouteLoader createTrainRouteLoader() {
        if (mTrainRouteMetaUrl == null || mTrainRouteUrl == null) return null;
        NTOnlineTrainRouteLoader loader = new NTOnlineTrainRouteLoader(mContext, mTrainRouteMetaUrl, mTrainRouteUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAIN_ROUTE));
        return loader;
    }

    @Override
    public INTOpenedRoadLoader createOpenedRoadLoader() {
        if (mOpenedRoadMetaUrl == null || mOpenedRoadUrl == null) return null;
        NTOnlineOpenedRoadLoader loader = new NTOnlineOpenedRoadLoader(mContext, mOpenedRoadMetaUrl, mOpenedRoadUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.OPENED_ROAD));
        return loader;
    }

    @Override
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap() {
        // Returns null, not an empty map, both when additionTile() was never called and when it
        // received an empty map.
        if (mAdditionTileServerInfoMap == null || mAdditionTileServerInfoMap.isEmpty()) return null;

        // A new HashMap is built on every call, so each call yields fresh loaders; changing the
        // returned map does not touch the server-info map.
        Map<String, INTAdditionTileLoader> additionTileLoaderMap = new HashMap<>();
        for (Map.Entry<String, NTAdditionTileServerInfoListener> entry : mAdditionTileServerInfoMap.entrySet()) {
            // Each loader is built from its entry's server-info listener and the SUB queue, with
            // no URL fields or LoaderConfig from this object.
            NTOnlineAdditionTileLoader loader = new NTOnlineAdditionTileLoader(
                    mContext, entry.getValue(), mSubRequestHandler);
            // Every addition-tile loader reports under ADDITION_TILE, so the access listener
            // cannot tell from the type which key an event came from.
            loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADDITION_TILE));
            // Keys carry over one-to-one, so with entries "a" and "b" the result holds two loaders
            // under "a" and "b".
            additionTileLoaderMap.put(entry.getKey(), loader);
        }
        return additionTileLoaderMap;
    }

    @Override
    public INTLandmarkLoader createLandmarkLoader() {
        // Landmark needs both URLs and, unlike most two-URL layers, also gets the
        // WebQueryListener.
        if (mLandmarkMetaUrl == null || mLandmarkUrl == null) return null;
        NTOnlineLandmarkLoader loader = new NTOnlineLandmarkLoader(mContext, mLandmarkMetaUrl, mLandmarkUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK));
        return loader;
    }

    @Override
    public INTSnowDepthLoader createSnowDepthLoader() {
        if (mSnowDepthMetaUrl == null || mSnowDepthUrl == null) return null;
        NTOnlineSnowDepthLoader loader = new NTOnlineSnowDepthLoader(mContext, mSnowDepthMetaUrl, mSnowDepthUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWDEPTH));
        return loader;
    }

    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        if (mIndoorMetaUrl == null || mIndoorMapUrl == null) return null;
        // The indoor loader gets the cache directory but not the cache size, and runs on the SUB
        // queue.
        NTMapOnlineIndoorLoader loader = new NTMapOnlineIndoorLoader(mContext, mIndoorMetaUrl, mIndoorMapUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));
        return loader;
    }

    @Override
    public INTTurnRestrictionLoader createTurnRestrictionLoader() {
        if (mTurnRestrictionMetaUrl == null || mTurnRestrictionUrl == null) return null;
        NTOnlineTurnRestrictionLoader loader = new NTOnlineTurnRestrictionLoader(mContext, mTurnRestrictionMetaUrl, mTurnRestrictionUrl, mSubRequestHandler, mWebHeaderListener);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TURN_RESTRICTION));
        return loader;
    }

    @Override
    public INTRoadsideTreeLoader createRoadsideTreeLoader(NTDatum datum) {
        if (mRoadsideTreeUrl == null) return null;
        // Takes the datum from the caller rather than from getDefaultDatum(), so the same access
        // object can build loaders for different datums.
        NTOnlineRoadsideTreeLoader loader = new NTOnlineRoadsideTreeLoader(mContext, mRoadsideTreeUrl, mSubRequestHandler, mWebHeaderListener, datum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROADSIDE_TREE));
        return loader;
    }

    @Override
    public INTMapSpotLoader createMapSpotLoader(NTDatum displayDatum) {
        if (mMapSpotUrl == null) return null;
        // The display datum is passed straight to the loader; only the single map spot URL is
        // required.
        NTOnlineMapSpotLoader loader = new NTOnlineMapSpotLoader(mContext, mMapSpotUrl, mSubRequestHandler, mWebHeaderListener, displayDatum);
        loader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_SPOT));
        return loader;
    }
}
