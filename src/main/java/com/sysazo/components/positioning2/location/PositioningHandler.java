/*
 * Runs on its own looper thread and turns sensor callbacks into positioning results. Each sensor
 * sample is copied and converted to the configured datum, then passed through dead reckoning. Dead
 * reckoning uses road positions fed back from the previous map-match result, and map matching runs
 * on its output. The combined result is posted to the main handler. Numbered messages set up the
 * state this pipeline reads: the mformat store chosen from an option, a map matcher built from
 * that store's path and loader pointer only while the store is valid, the retained route, and
 * dead-reckoning switches. Status and error codes from store and provider callbacks are set on the
 * main handler, copied into the next result, and then reset.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning2.location.LocationEngine.LocationStatus;
import com.sysazo.components.positioning2.location.LocationEngine.MFormatRequest;
import com.sysazo.components.positioning2.location.LocationEngine.PositioningSettings;
import com.sysazo.components.positioning2.location.LocationEngine.RequestListener;
import com.sysazo.components.positioning2.location.LocationEngine.RequestResult;
import com.sysazo.components.positioning2.log.NTNvRouteLogger;
import com.sysazo.components.positioning2.mformat.DummyMFormatStore;
import com.sysazo.components.positioning2.mformat.MFormatFileSession;
import com.sysazo.components.positioning2.mformat.MFormatRouter;
import com.sysazo.components.positioning2.mformat.MFormatStore;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;
import com.sysazo.components.positioning2.mformat.NTNvSQLite3MFormatCache;
import com.sysazo.components.positioninglog.option.NTPositioningLogFileOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gnss.SatelliteInfo;
import util.MainHandlerProvider;

/**
 * 測位解析処理を行うハンドラ
 */
public final class PositioningHandler extends Handler implements SensorListener, MFormatRouter.MFormatListener {

    /**
     * 同期用のロックオブジェクト
     */
    public static final class SyncLock {

        /**
         * Monitor that the shutdown message enters right after quitting the looper, so that step
         * blocks until any other thread holding this monitor releases it.
         */
        public final Object mLock;

        public SyncLock() {
            mLock = new Object();
        }
    }

    /**
     * 実行されるタスク
     */
    public interface MessageTask {
        /**
         * タスクの実行
         */
        void execute();
    }

    /**
     * Created with this handler and the starting datum. mDatum decides Tokyo conversion,
     * mMapMatchEnabled gates map matching and mesh updates, and mMFormatAutoUpdate gives each new
     * store its initial enabled state.
     */
    public final PositioningSettings mSetting;
    public final NTNvDeadReckoning mDeadReckoning;
    /**
     * Null until a valid store exists. It is built from the store's path and loader native pointer
     * and destroyed in releaseResources, so it must not outlive the store it came from.
     */
    public NTNvMapMatch mMapMatch;
    public final NTMapMatchCondition mMapMatchCondition;
    /**
     * Store picked by applyOption from the current option kind, or null when the option yields
     * none.
     */
    public MFormatStore mMFormatSession;
    /**
     * Retained when set and released when replaced, deleted or at shutdown, so this handler holds
     * exactly one reference while it is non-null.
     */
    public NTPositioningRoute mRoute;
    public NTNvRouteLogger mRouteLogger;
    public final SyncLock mSyncLock;
    public final Handler mCallbackHandler;

    /**
     * Status reported with the next sensor result and then reset to NONE. It is written by the
     * posted callbacks below and by the priority-road check.
     */
    public LocationStatus mRequestStatus;
    public RequestListener mListener;
    /**
     * Last built result; the next sensor sample takes its dead-reckoning feedback from this
     * result's map-match data.
     */
    public NTPositioningResult mLastResult;
    /**
     * Fallback coordinate for a location message that carries no Location; it is used only if it
     * holds a value within latitude ±90 and longitude ±180.
     */
    public NTGeoLocation mLastLoc;
    /**
     * Cache error code stored by onMFormatCacheError, copied into the next result and then reset
     * to 0.
     */
    public int nMFormatErrorCode;

    /**
     * Option last applied; option messages compare against it with equals to skip re-applying an
     * equal option. releaseResources clears it.
     */
    @Nullable
    public Disposable mCurrentOption;
    /**
     * When false, keyed options produce no store at all, but the option is still recorded so that
     * re-enabling can rebuild from it.
     */
    public boolean mMFormatEnabled;

    /**
     * コンストラクタ
     *
     * @param startDatum 初期測地系
     */
    public PositioningHandler(@NonNull Looper looper, NTDatum startDatum) {
        // All messages are handled on the given looper's thread; callbacks to listeners instead go
        // through mCallbackHandler.
        super(looper);

        mRequestStatus = LocationStatus.NONE;
        mSetting = new PositioningSettings(this, startDatum);
        mDeadReckoning = new NTNvDeadReckoning();
        mMapMatch = null;
        mMapMatchCondition = new NTMapMatchCondition();
        mMFormatSession = null;
        mRoute = null;
        mRouteLogger = null;
        mSyncLock = new SyncLock();
        // Results and errors are posted here, so listeners run on the main thread rather than on
        // the positioning looper.
        mCallbackHandler = MainHandlerProvider.getMainHandler();

        mCurrentOption = null;
        mMFormatEnabled = true;
    }

    /**
     * リソースの解放
     */
    public void releaseResources() {
        // The map matcher is torn down before the store because it was created from the store's
        // path and loader pointer.
        if (mMapMatch != null) {
            mMapMatch.destroy();
            mMapMatch = null;
        }
        if (mMFormatSession != null) {
            mMFormatSession.clearCache();
            mMFormatSession = null;
        }
        // Clearing the option means a later option message, even one equal to the old option, is
        // applied again.
        mCurrentOption = null;
    }

    /**
     * メッシュIDの更新
     *
     * @param location 座標
     */
    public void updateMeshIds(@Nullable NTGeoLocation location) {
        if (mMFormatSession == null) {
            return;
        }

        // A valid store gets three mesh-ID sets from the matcher: around the location, required at
        // it, and on the route. An invalid store is reset instead.
        if (mMFormatSession.isValid()) {
            // With no matcher or a null location a valid store is left unchanged for this call.
            if (mMapMatch != null && location != null) {
                final long[] partialMeshIds = mMapMatch.getAroundMeshIds(location);
                final long[] fullMeshIds = mMapMatch.getRequiredMeshIds(location);
                final long[] routeMeshIds = mMapMatch.getOnRouteMeshIds();
                mMFormatSession.update(partialMeshIds, fullMeshIds, routeMeshIds);
            }
        } else {
            mMFormatSession.reset();
        }
    }

    /**
     * Toggling rebuilds the store from the current option under the new flag. An unchanged flag or
     * no current option returns early, and a map matcher is recreated only if the rebuilt store is
     * valid.
     */
    public void setMFormatEnabled(boolean enabled) {
        if (mMFormatEnabled == enabled) {
            return;
        }
        mMFormatEnabled = enabled;
        if (mCurrentOption == null) {
            return;
        }
        // Kept locally because releaseResources nulls mCurrentOption before applyOption needs it.
        final Disposable option = mCurrentOption;
        releaseResources();
        applyOption(option);
        if (mMFormatSession == null) {
            return;
        }
        if (mMFormatSession.isValid()) {
            mMapMatch = new NTNvMapMatch(mMFormatSession.getPath(), mMFormatSession.getLoader().getNativePointer());
        }
    }

    /**
     * Maps the option kind to a store. A keyed option gives a file session built from its name,
     * delay and key, with this handler as listener, but only while mformat is enabled. An empty
     * option gives a placeholder store either way. An unrecognised kind leaves the store null and
     * returns without recording the option.
     */
    public void applyOption(Disposable option) {
        if (mMFormatEnabled) {
            if (option instanceof Disposable.StubDisposable) {
                // 未対応の種別
                throw null;
            } else if (option instanceof Disposable.KeyedDisposable) {
                final Disposable.KeyedDisposable keyed = (Disposable.KeyedDisposable) option;
                final MFormatFileSession fileSession = new MFormatFileSession(keyed.name, keyed.delayMs, keyed.key);
                fileSession.listener = this;
                mMFormatSession = fileSession;
            } else if (option instanceof Disposable.EmptyDisposable) {
                mMFormatSession = new DummyMFormatStore(null);
            } else {
                mMFormatSession = null;
                return;
            }
        } else {
            if (option instanceof Disposable.StubDisposable) {
                // 未対応の種別
                throw null;
            } else if (option instanceof Disposable.KeyedDisposable) {
                mMFormatSession = null;
            } else if (option instanceof Disposable.EmptyDisposable) {
                mMFormatSession = new DummyMFormatStore(null);
            } else {
                mMFormatSession = null;
                return;
            }
        }
        // Reached only for keyed and empty options, so only those become the current option.
        mCurrentOption = option;
        if (mMFormatSession != null) {
            // A new store starts enabled or disabled per the auto-update setting; message 22 can
            // change this later.
            mMFormatSession.setEnabled(mSetting.mMFormatAutoUpdate);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Dispatches on message.what; codes not listed fall through to the base Handler.
        switch (message.what) {
            case 1:

                // Shutdown: dead reckoning, store, matcher and route are all released before the
                // looper stops.
                mDeadReckoning.destroy();

                releaseResources();

                if (mRoute != null) {
                    mRoute.release();
                    mRoute = null;
                }

                // Quitting the looper ends its loop without processing messages still queued, so
                // nothing after this message runs.
                getLooper().quit();

                // 処理が終わるのの待つ
                synchronized (mSyncLock.mLock) {
                }
                break;

            case 41:
                // Route assignment is ignored, and the new route is not retained, unless both a
                // store and a matcher exist.
                if (message.obj instanceof NTPositioningRoute) {
                    final NTPositioningRoute route = (NTPositioningRoute) message.obj;
                    if (mMFormatSession == null || mMapMatch == null) {
                        break;
                    }

                    // The old route is released before the new one is retained, which keeps
                    // reference counts balanced when routes are swapped.
                    if (mRoute != null) {
                        mRoute.release();
                    }
                    mRoute = route;
                    mRoute.retain();

                    // The route names the mformat version it needs; the current version is read
                    // from the matcher first, then from the store.
                    final NTMFormatVersion requestVersion = new NTMFormatVersion(mRoute.getRouteMFormatVersion());

                    NTMFormatVersion curVersion = null;
                    if (mMapMatch != null) {
                        curVersion = mMapMatch.getMFormatVersion();
                    }
                    if (curVersion == null) {
                        if (mMFormatSession != null) {
                            curVersion = mMFormatSession.getVersion();
                        }
                    }

                    // The store is switched to the route's version only when it has no version or
                    // a different one; equal versions leave it alone.
                    if (curVersion == null || !curVersion.equals(requestVersion)) {
                        if (mMFormatSession != null) {
                            mMFormatSession.setVersion(requestVersion);
                        }
                    }

                    // Safe to dereference because the early break above guarantees a matcher.
                    mMapMatch.setRoute(mRoute);
                    long pos = mRoute.getSearchResultPointer();
                    // A search-result pointer of 0 means there is nothing to log, so the logger is
                    // called only for non-zero pointers.
                    if (mRouteLogger != null && pos != 0) {
                        mRouteLogger.writeSearchResult(pos);
                    }
                }
                break;
            case 42:
                // The route is removed from the matcher first, then this handler's reference is
                // released.
                if (mMapMatch != null) {
                    mMapMatch.deleteRoute();
                }
                if (mRoute != null) {
                    mRoute.release();
                    mRoute = null;
                }
                break;
            case 43:
                if (message.obj instanceof NTRouteMatchResult) {
                    final NTRouteMatchResult result = (NTRouteMatchResult) message.obj;
                    // The match result is applied only if it belongs to the current route; its
                    // route id must equal the route's pointer, so results for a replaced route are
                    // dropped.
                    if (mRoute == null || mMapMatch == null || mRoute.getRoutePointer() != result.getRouteId()) {
                        break;
                    }
                    mMapMatch.setRouteMatchResult(result);
                }
                break;
            case 51:
                mDeadReckoning.enable3DMatching();
                break;
            case 52:
                mDeadReckoning.disable3DMatching();
                break;
            case 61:
                mDeadReckoning.enableInitialDirection();
                break;
            case 62:
                mDeadReckoning.disableInitialDirection();
                break;
            case 71:
                // The object is cast directly, so a non-TransportMode object would throw
                // ClassCastException and null is passed through as is.
                TransportMode transportMode = (TransportMode) message.obj;
                mDeadReckoning.setTransportType(transportMode);
                break;
            case 80:
                if (message.obj instanceof NTPositioningLogFileOption) {
                    // ログファイル設定はここでは扱わない
                    NTPositioningLogFileOption option = (NTPositioningLogFileOption) message.obj;
                }
                break;
            case 81:
                break;
            case 82:
                break;
            case 72:
                // The learning path is set only when the object is a String; anything else is
                // ignored.
                if (message.obj instanceof String) {
                    final String learnPath = (String) message.obj;
                    mDeadReckoning.setLearnPath(learnPath);
                }
                break;
            case 11:
                // A new option is applied only if it differs by equals from the current one. The
                // matcher is then recreated only when the resulting store is valid.
                if (message.obj instanceof Disposable) {
                    Disposable newOption = (Disposable) message.obj;
                    if (mCurrentOption == null || !mCurrentOption.equals(newOption)) {
                        releaseResources();
                        applyOption(newOption);
                        if (mMFormatSession != null && mMFormatSession.isValid()) {
                            mMapMatch = new NTNvMapMatch(mMFormatSession.getPath(), mMFormatSession.getLoader().getNativePointer());
                        }
                    }
                }
                break;
            case 12:
                // Drops the store and matcher and clears the current option.
                releaseResources();
                break;
            case 13:
                // The rebuild needs a store and map matching enabled. The old matcher is destroyed
                // first, and a new one, with the current route re-attached, exists only if the
                // store is valid; otherwise the matcher stays null.
                if (mMFormatSession != null && mSetting.mMapMatchEnabled) {
                    if (mMapMatch != null) {
                        mMapMatch.destroy();
                        mMapMatch = null;
                    }
                    if (mMFormatSession.isValid()) {
                        mMapMatch = new NTNvMapMatch(mMFormatSession.getPath(), mMFormatSession.getLoader().getNativePointer());
                        if (mRoute != null) {
                            mMapMatch.setRoute(mRoute);
                        }
                    }
                }
                break;

            case 120:
                // Codes 120 and 121 switch mformat off and on, rebuilding the store from the
                // current option.
                setMFormatEnabled(false);
                break;
            case 121:
                setMFormatEnabled(true);
                break;

            case 90:
                // Runs an arbitrary task on this looper's thread, so it can touch handler state
                // without locking.
                if (message.obj instanceof MessageTask) {
                    MessageTask task = (MessageTask) message.obj;
                    task.execute();
                }
                break;

            case 100:
                // Builds a location-only result, without dead reckoning or map matching, from a
                // given Location or from a fallback when the object is null.
                if (message.obj == null || message.obj instanceof Location) {
                    final Location loc = (Location) message.obj;
                    Location location;
                    if (loc != null) {
                        // Copied so that the datum conversion does not modify the caller's
                        // Location.
                        location = new Location(loc);
                        if (mSetting.mDatum == NTDatum.TOKYO) {
                            final NTGeoLocation tokyoLocation = NTLocationUtil.changedLocationTokyo(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
                            location.setLatitude(tokyoLocation.getLatitude());
                            location.setLongitude(tokyoLocation.getLongitude());
                        }
                    } else {
                        // 座標がない場合は直前の座標、それも無効なら既定の座標を使う
                        location = new Location("");
                        // The last location is used only if it has a value and lies in range, e.g.
                        // latitude 95.0 fails and falls through to the fixed coordinate.
                        if (mLastLoc != null && mLastLoc.existValue() && Math.abs(mLastLoc.getLatitude()) <= 90.0
                                && Math.abs(mLastLoc.getLongitude()) <= 180.0) {
                            location.setLatitude(mLastLoc.getLatitude());
                            location.setLongitude(mLastLoc.getLongitude());
                        } else {
                            NTGeoLocation defaultLocation;
                            // The fixed coordinate goes through changedLocationWGS when the datum
                            // is WGS84 and is used unchanged otherwise.
                            if (mSetting.mDatum == NTDatum.WGS84) {
                                defaultLocation = NTLocationUtil.changedLocationWGS(new NTGeoLocation(35.67769778, 139.77048444));
                            } else {
                                defaultLocation = new NTGeoLocation(35.67769778, 139.77048444);
                            }
                            location.setLatitude(defaultLocation.getLatitude());
                            location.setLongitude(defaultLocation.getLongitude());
                        }
                    }

                    NTPositioningResult.Builder resultBuilder = new NTPositioningResult.Builder();
                    // Timestamped with the current wall-clock time and without satellites, since
                    // no sensor sample stands behind it.
                    NTLocationData.Builder locationBuilder = new NTLocationData.Builder(System.currentTimeMillis());
                    locationBuilder.location = location;
                    locationBuilder.satellites = null;
                    resultBuilder.locationData = new NTLocationData(locationBuilder);
                    NTPositioningResult result = resultBuilder.build();
                    mCallbackHandler.post(new PositioningResultNotifier(this, result));
                    if (mSetting.mMapMatchEnabled) {
                        updateMeshIds(result.getLocation());
                    }
                    // Becomes the feedback source for the next sensor sample.
                    mLastResult = result;
                }
                break;

            case 110:
                // arg1 equal to 1 enables the autonomous sensor; any other value disables it.
                boolean autonomousSensorUse = message.arg1 == 1;
                mDeadReckoning.setUseAutonomousSensor(autonomousSensorUse);
                break;
            case 22:
                boolean isEnabled = false;
                // arg1 equal to 1 enables store updates and any other value disables them; without
                // a store nothing happens.
                if (message.arg1 == 1) {
                    isEnabled = true;
                }
                if (mMFormatSession != null) {
                    mMFormatSession.setEnabled(isEnabled);
                }
                break;
            case 21:
                if (message.obj instanceof MFormatRequest) {
                    // arg1 carries the storage size, and the store answers with a cache result
                    // that resultMap can translate.
                    final int size = message.arg1;
                    final MFormatRequest request = (MFormatRequest) message.obj;
                    if (mMFormatSession != null && request != null) {

                        NTNvSQLite3MFormatCache.CacheResult result1 = mMFormatSession.setStorageSize(size);
                        RequestResult result2 = resultMap.get(result1);

                        // The request is completed after the size is set, whatever the cache
                        // result was.
                        request.onComplete();
                    }
                }
                break;
            case 31:

                if (message.obj instanceof NTPositioningRoadType) {
                    NTPositioningRoadType roadType = (NTPositioningRoadType) message.obj;

                    // Only one priority-road request can be pending: a second one is rejected, and
                    // so is any request while no matcher exists. An accepted type is consumed and
                    // cleared at the end of the next sensor sample.
                    if (mMapMatchCondition.getPriorityRoadType() != NTPositioningRoadType.NONE) {
                        mCallbackHandler.post(new RoadChangeRejector(this));
                    } else if (mMapMatch == null) {
                        mCallbackHandler.post(new MapMatchingDisabledRejector(this));
                    } else {
                        mMapMatchCondition.setPriorityRoadType(roadType);
                    }
                }
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }

    /**
     * Translates cache results into request results; three cache results are mapped, and any other
     * value gives null from get.
     */
    public static final HashMap<NTNvSQLite3MFormatCache.CacheResult, RequestResult> resultMap;

    static {
        HashMap<NTNvSQLite3MFormatCache.CacheResult, RequestResult> map = new HashMap<NTNvSQLite3MFormatCache.CacheResult, RequestResult>() {
        };
        map.put(NTNvSQLite3MFormatCache.CacheResult.SUCCESS, RequestResult.SUCCESS);
        map.put(NTNvSQLite3MFormatCache.CacheResult.FILE_ERROR, RequestResult.FILE_ERROR);
        map.put(NTNvSQLite3MFormatCache.CacheResult.OTHER_ERROR, RequestResult.ERROR);
        resultMap = map;
    }

    @Override
    public void suspendMFormat() {
        // Status changes are posted so they happen on the main thread. Suspension sets the status
        // without notifying the listener, unlike the failure callbacks.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mRequestStatus = LocationStatus.SUSPEND_MFORMAT_REQUEST;
            }
        });
    }

    @Override
    public void failMFormatRequest() {
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener, if any, hears the failure at once, and the status also goes out
                // with the next result.
                mRequestStatus = LocationStatus.FAILED_MFORMAT_REQUEST;
                if (mListener != null) {
                    mListener.onPositioningError(LocationStatus.FAILED_MFORMAT_REQUEST, "Failed mformat request.");
                }
            }
        });
    }

    @Override
    public void onMFormatCacheError(final LocationStatus status, final int code) {
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // The caller's status and code are kept for the next result and also reported to
                // the listener.
                mRequestStatus = status;
                nMFormatErrorCode = code;
                if (mListener != null) {
                    mListener.onPositioningError(status, "Failed save mformat cache.");
                }
            }
        });
    }

    @Override
    public void onStopped() {
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // A stopped provider is reported as a GPS error, both to the listener and in the
                // next result's status.
                mRequestStatus = LocationStatus.GPS_ERROR;
                if (mListener != null) {
                    mListener.onPositioningError(LocationStatus.GPS_ERROR, "Failed request update");
                }
            }
        });
    }

    @Override
    public void onStatusChanged(int satelliteCount, boolean hasFirstFix) {

        // Satellite count and first-fix flag are handed to a runnable on the main handler.
        mCallbackHandler.post(new LocationProviderSwitcher(this, satelliteCount, hasFirstFix));
    }

    @Override
    public void onSensorData(long currentTime, Location location, List<SatelliteInfo> satellites, NTSensorData sensorData) {
        Location newLocation = null;
        if (location != null) {
            // Copied so the datum conversion below does not modify the caller's Location.
            newLocation = new Location(location);
        }
        if (newLocation != null && mSetting.mDatum == NTDatum.TOKYO) {
            final NTGeoLocation tokyoLocation = NTLocationUtil.changedLocationTokyo(new NTGeoLocation(newLocation.getLatitude(), newLocation.getLongitude()));
            newLocation.setLatitude(tokyoLocation.getLatitude());
            newLocation.setLongitude(tokyoLocation.getLongitude());
        }

        NTLocationData.Builder locationBuilder = new NTLocationData.Builder(currentTime);
        // Without a location the data carries only the timestamp, and the given satellites are
        // dropped as well.
        if (newLocation != null) {
            locationBuilder.location = newLocation;
            locationBuilder.satellites = satellites;
        }
        NTLocationData locationData = new NTLocationData(locationBuilder);

        // One feedback entry is built per road link in every result set of the previous map-match
        // result. For example, 2 sets of 3 links give 6 entries, all sharing the same situation
        // type, forced-selection flag and confidence.
        ArrayList<NTFeedbackData> feedbackDataList = new ArrayList<>();
        NTPositioningResult lastPosiResult = mLastResult;
        NTMapMatchResult mapMatchResult = lastPosiResult != null ? lastPosiResult.getMapMatchResult() : null;
        if (mapMatchResult != null) {
            final RoadType drFeedbackType = mapMatchResult.getDRFeedbackType();
            final boolean changeRoadResult = NTMapMatchResult.ChangeRoadResult.SUCCESS == mapMatchResult.getChangeRoadResult();
            int roadSetCount = mapMatchResult.getRoadLinkPositionSetCount();
            for (int i = 0; i < roadSetCount; i++) {
                NTRoadLinkPositionResultSet set = mapMatchResult.getRoadLinkPositionResultSet(i);
                if (set != null) {
                    int count = set.getRoadLinkCount();
                    for (int j = 0; j < count; j++) {
                        NTRoadLinkPositionData data = set.getRoadLinkPositionData(j);
                        if (data != null) {
                            NTFeedbackData.Builder feedbackBuilder = new NTFeedbackData.Builder();
                            feedbackBuilder.altitude = data.getAltitude();
                            feedbackBuilder.latitude = data.getLatitudeMs();
                            feedbackBuilder.longitude = data.getLongitudeMs();
                            feedbackBuilder.direction = data.getDirection();
                            feedbackBuilder.distFromShapeStartNode = data.getDistFromShapeStartNode();
                            feedbackBuilder.distToShapeEndNode = data.getDistToShapeEndNode();
                            feedbackBuilder.distFromRoadLinkStartNode = data.getDistFromRoadLinkStartNode();
                            feedbackBuilder.distToRoadLinkEndNode = data.getDistToRoadLinkEndNode();
                            feedbackBuilder.situationType = drFeedbackType;
                            feedbackBuilder.isForceSelect = changeRoadResult;
                            // Confidence is true only when the previous match was ON_LINK.
                            feedbackBuilder.isConfidence = NTMapMatchResult.OnLinkState.ON_LINK == mapMatchResult.getOnLinkState();
                            feedbackDataList.add(new NTFeedbackData(feedbackBuilder));
                        }
                    }
                }
            }
        }
        //デッドレコの実行
        NTDeadReckoningResult deadReckoningResult = mDeadReckoning.createDeadReckoningResult(locationData, feedbackDataList, sensorData);

        //MapMatch条件の設定
        if (mSetting.mExpressExcluded) {
            // Express exclusion takes precedence: with both flags set only EXPRESS is excluded.
            mMapMatchCondition.setExcludedRoadType(NTPositioningRoadType.EXPRESS);
        } else if (mSetting.mGeneralExcluded) {
            mMapMatchCondition.setExcludedRoadType(NTPositioningRoadType.GENERAL);
        } else {
            mMapMatchCondition.setExcludedRoadType(NTPositioningRoadType.NONE);
        }
        mMapMatchCondition.setCarOnlyLinkExcluded(mSetting.mCarOnlyLinkExcluded);

        //マップマッチの実行
        NTMapMatchResult mapMatchResult2 = null;
        // Map matching runs only when it is enabled and a matcher exists; otherwise the result
        // carries no map-match part.
        if (mSetting.mMapMatchEnabled && mMapMatch != null) {
            mapMatchResult2 = mMapMatch.createMapMatchResult(deadReckoningResult, mMapMatchCondition);
        }

        NTPositioningResult.Builder builder = new NTPositioningResult.Builder();
        builder.locationData = locationData;
        builder.sensorData = sensorData;
        builder.deadReckoningResult = deadReckoningResult;
        builder.mapMatchResult = mapMatchResult2;

        //測位位置のメッシュのキャッシュ状態を確認
        CacheState states = CacheState.NONE;
        // The cache state stays NONE unless a store and matcher exist. The location comes from map
        // matching if present, else from dead reckoning, and only the first required mesh id is
        // checked, as a string.
        if (mMFormatSession != null && mMapMatch != null) {
            NTGeoLocation loc = null;
            if (mapMatchResult2 != null && mapMatchResult2.getLocation() != null) {
                loc = mapMatchResult2.getLocation();
            } else if (deadReckoningResult != null && deadReckoningResult.getLocation() != null) {
                loc = deadReckoningResult.getLocation();
            }
            if (loc != null) {
                long[] ids = mMapMatch.getRequiredMeshIds(loc);
                if (ids != null && ids.length != 0) {
                    states = mMFormatSession.checkOfflineState(String.valueOf(ids[0]));
                }
            }
        }
        builder.cacheState = states;

        // The version comes from the matcher first, falling back to the store.
        NTMFormatVersion version = (mMapMatch != null ? mMapMatch.getMFormatVersion() : null);
        if (version == null && mMFormatSession != null) {
            version = mMFormatSession.getVersion();
        }
        builder.mFormatVersion = version;

        // The request counts as continuous when a dead-reckoning result exists and is not force
        // fixing.
        builder.isContinuousRequest = deadReckoningResult != null && !deadReckoningResult.isForceFixing();

        builder.requestStatus = mRequestStatus;
        builder.errorCode = nMFormatErrorCode;

        NTPositioningResult positioningResult = builder.build();

        // Reset right after the build, so each status and error code is reported in exactly one
        // result.
        mRequestStatus = LocationStatus.NONE;
        nMFormatErrorCode = 0;
        MFormatStore leak = mMFormatSession;
        // The mesh requester is told a position was produced: directly for a file session, through
        // the router's cache for a router, and not at all for other stores.
        if( leak instanceof  MFormatFileSession) {
            MFormatFileSession session = (MFormatFileSession) leak;
            session.meshRequester.onPositioned();
        } else if(leak instanceof MFormatRouter){
            MFormatRouter router = (MFormatRouter) leak;
            router.cache.meshRequester.onPositioned();
        }

        mCallbackHandler.post(new PositioningResultDispatcher(this, positioningResult));
        // Mesh IDs follow the final result's location, the same one that was posted.
        if (mSetting.mMapMatchEnabled) {
            updateMeshIds(positioningResult.getLocation());
        }
        mLastResult = positioningResult;

        RequestListener listener = mListener;
        // A pending priority-road request is judged by this result. No map-match result sets
        // CHANGE_ROAD_DISABLE and FAILURE sets CHANGE_ROAD_NOT_FOUND. Both post an error, and that
        // status also goes out with the next result. Any other outcome clears the request
        // silently.
        if (listener != null && mMapMatchCondition.getPriorityRoadType() != NTPositioningRoadType.NONE) {
            mapMatchResult2 = positioningResult.hasMapMatchResult() ? positioningResult.getMapMatchResult() : null;
            String message;
            if (mapMatchResult2 == null) {
                mRequestStatus = LocationStatus.CHANGE_ROAD_DISABLE;
                message = "The request was failed because MapMatch is not working.";
            } else if (mapMatchResult2.getChangeRoadResult() == NTMapMatchResult.ChangeRoadResult.FAILURE) {
                mRequestStatus = LocationStatus.CHANGE_ROAD_NOT_FOUND;
                message = "The request was failed because MapMatch can not change.";
            } else {
                mMapMatchCondition.setPriorityRoadType(NTPositioningRoadType.NONE);
                return;
            }

            mCallbackHandler.post(new ErrorNotifier(this, listener, message));
        }
        // Cleared on every path, even without a listener, so a priority request lasts for one
        // positioning cycle.
        mMapMatchCondition.setPriorityRoadType(NTPositioningRoadType.NONE);
    }

    /**
     * Posts message 13 so the rebuild happens on this handler's looper thread, whichever thread
     * calls it.
     */
    @Override
    public void rebuildMapMatch() {
        sendMessage(obtainMessage(13));
    }
}
