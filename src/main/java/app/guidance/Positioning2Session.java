/*
 * Positioning session built on a LocationEngine. applyStarterSettings configures sensor sources
 * and engine flags and starts the location provider, applyDynamicSettings turns settings into
 * messages on the engine's handler, and release tears everything down. Each positioning result is
 * cached as the last location and then either dispatched directly or, while a route is set, handed
 * to a ViaSpotChecker whose onMatched callback dispatches it together with the match.
 * dispatchResult posts to the engine's handler and forwards a PositioningResultStep to the host
 * service unless its context is suspended; positioning errors are mapped by enum ordinal to clear
 * or reset actions on the service.
 */
package app.guidance;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTMapMatchResult;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTPositioningRoute;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.search.NTSearchVersion;

import app.error.InvalidStateException;
import location.provider.LocationController;
import settings.DisplaySetting;
import settings.MapSetting;
import guidance.PositioningResultStep;
import logging.AppLog;
import util.ServiceRegistry;

public final class Positioning2Session extends LocationSessionBase implements com.sysazo.components.positioning2.location.LocationEngine.RequestListener,
        com.sysazo.components.positioning2.location.ViaSpotChecker.RouteMatchListener
{
    /**
     * Log tag, assigned in the static initializer near the end of the class.
     */
    public static final String TAG2;
    /**
     * applyStarterSettings, stopUpdates, applyDynamicSettings and dispatchResult dereference this
     * engine without a null check, so it must be set first; only release and onRouteChanged check
     * it for null.
     */
    public com.sysazo.components.positioning2.location.LocationEngine locationEngine;
    /**
     * Handed to the engine as the map-matching source in applyDynamicSettings and destroyed in
     * release; while it is null, map matching is switched off.
     */
    public com.sysazo.components.positioning2.location.Disposable mapEngine;
    /**
     * Created lazily by onRouteChanged and dropped by stopRouteMatching; whether it exists decides
     * if results go through route matching.
     */
    public com.sysazo.components.positioning2.location.ViaSpotChecker routeMatcher;
    
    @Override
    public final void onMatched(final NTPositioningResult ntPositioningResult, final NTRouteMatchResult ntRouteMatchResult) {
        this.dispatchResult(ntPositioningResult, ntRouteMatchResult);
    }
    
    @Override
    public final void stopRouteMatching() {
        final com.sysazo.components.positioning2.location.ViaSpotChecker routeMatcher = this.routeMatcher;
        if (routeMatcher != null) {
            // Clearing is queued through the matcher's matchCache executor, but the field is
            // nulled right away, so results that arrive next are dispatched without matching.
            routeMatcher.matchCache.execute(new com.sysazo.components.positioning2.location.ClearRouteAction(routeMatcher));
            this.routeMatcher = null;
        }
    }
    
    @Override
    public final void release() {
        // Route matching is stopped first, then the engine, and last the map engine; each field is
        // nulled, so a second call finds nothing to release.
        this.stopRouteMatching();
        final com.sysazo.components.positioning2.location.LocationEngine locationEngine = this.locationEngine;
        if (locationEngine != null) {
            final Handler handler = locationEngine.handler;
            // Message 1 goes to the engine handler and its listener is cleared. Then the provider
            // is stopped, only if it is running, and destroyed.
            handler.sendMessage(handler.obtainMessage(1));
            locationEngine.handler.mListener = null;
            final com.sysazo.components.positioning2.location.LocationProvider locationProvider = locationEngine.locationProvider;
            if (locationProvider.isRunning()) {
                locationProvider.stop();
            }
            locationProvider.destroy();
        }
        this.locationEngine = null;
        final com.sysazo.components.positioning2.location.Disposable mapEngine = this.mapEngine;
        if (mapEngine != null) {
            mapEngine.destroy();
        }
        this.mapEngine = null;
    }
    
    @Override
    public final void applyStarterSettings(@NonNull final MapSetting mapSetting) {
        // The lookup against the engine's provider yields a SensorLocationProvider or null; with
        // null the source toggles are skipped, but the engine is still started below.
        final com.sysazo.components.positioning2.location.SensorLocationProvider sensorProvider = (com.sysazo.components.positioning2.location.SensorLocationProvider) ServiceRegistry.lookup(com.sysazo.components.positioning2.location.SensorLocationProvider.class,
                this.locationEngine.locationProvider);
        if (sensorProvider != null) {
            final boolean showCompass = mapSetting.showCompass;
            final LocationController locationController = sensorProvider.locationManager;
            if (showCompass) {
                // Each boolean setting resumes or pauses one numbered source on the sensor
                // provider's controller: showCompass drives source 1 and showTrafficLayer drives
                // source 2.
                locationController.resumeSource(1);
            }
            else {
                locationController.pauseSource(1);
            }
            if (mapSetting.showTrafficLayer) {
                locationController.resumeSource(2);
            }
            else {
                locationController.pauseSource(2);
            }
            if (mapSetting.rotateMap) {
                // rotateMap acts only while the sensor provider has not started. It resumes source
                // 2 again, overriding any pause from showTrafficLayer just above, and marks fused
                // input active if the controller is not yet started.
                if (!sensorProvider.hasStarted) {
                    locationController.resumeSource(2);
                    if (!locationController.isStarted()) {
                        locationController.fusedActive = true;
                    }
                }
            }
            else if (!sensorProvider.hasStarted && !locationController.isStarted()) {
                locationController.fusedActive = false;
            }
        }
        final NTGeoLocation lastLocation = this.findLastLocation();
        NTGeoLocation ntGeoLocation;
        // The start position is the last known or cached location, or else the configured home.
        if (lastLocation == null) {
            ntGeoLocation = new NTGeoLocation(mapSetting.home);
        }
        else {
            ntGeoLocation = lastLocation;
        }
        final com.sysazo.components.positioning2.location.LocationEngine locationEngine = this.locationEngine;
        // The three flags are copied onto the engine and then onto the handler's settings before
        // start, so the provider starts with the current values.
        locationEngine.expressExcluded = mapSetting.tiltMap;
        locationEngine.generalExcluded = mapSetting.followLocation;
        locationEngine.carOnlyLinkExcluded = mapSetting.showBuildings;
        final com.sysazo.components.positioning2.location.PositioningHandler handler = locationEngine.handler;
        // mLastLoc is set before message 100 is sent, and that message carries the provider's own
        // last location.
        handler.mLastLoc = ntGeoLocation;
        final com.sysazo.components.positioning2.location.LocationProvider locationProvider = locationEngine.locationProvider;
        handler.sendMessage(handler.obtainMessage(100, locationProvider.getLastLocation()));
        final com.sysazo.components.positioning2.location.PositioningHandler handler2 = locationEngine.handler;
        final com.sysazo.components.positioning2.location.LocationEngine.PositioningSettings settings = handler2.mSetting;
        settings.mExpressExcluded = locationEngine.expressExcluded;
        settings.mGeneralExcluded = locationEngine.generalExcluded;
        settings.mCarOnlyLinkExcluded = locationEngine.carOnlyLinkExcluded;
        locationProvider.start(settings.mTransportMode, locationEngine.workLooper, handler2);
        // updating is set to true right after start, so the restart branch below always runs when
        // the log provider was running.
        locationEngine.updating = true;
        final com.sysazo.components.positioning2.location.LogLocationProvider logProvider = locationEngine.logProvider;
        // If the log provider is running, it is stopped, message 13 is sent, and the location
        // provider is started again with the handler's current transport mode.
        if (logProvider.isRunning() && logProvider.isRunning()) {
            logProvider.stop();
            if (locationEngine.updating) {
                final Handler handler3 = locationEngine.handler;
                handler3.sendMessage(handler3.obtainMessage(13));
                final com.sysazo.components.positioning2.location.PositioningHandler handler4 = locationEngine.handler;
                locationProvider.start(handler4.mSetting.mTransportMode, locationEngine.workLooper, handler4);
            }
        }
    }
    
    @Override
    public final void stopUpdates() {
        final com.sysazo.components.positioning2.location.LocationEngine locationEngine = this.locationEngine;
        locationEngine.locationProvider.stop();
        // Clears the flag that applyStarterSettings sets; the engine and its provider stay
        // allocated until release.
        locationEngine.updating = false;
    }
    
    @Override
    public final void onRouteChanged(@NonNull final com.sysazo.components.routesearch.route.RouteResultHolder route, @Nullable final NTRoutePosition ntRoutePosition) {
        final NTSearchVersion searchVersion = route.searchVersion;
        final NTNvRouteResult routeResult = route.routeResult;
        NTPositioningRoute ntPositioningRoute;
        // Without a route result no positioning route is built, and the method returns without
        // touching the matcher.
        if (routeResult == null) {
            ntPositioningRoute = null;
        }
        else {
            String mFormatVersion;
            if (searchVersion == null) {
                mFormatVersion = "";
            }
            else {
                mFormatVersion = searchVersion.getMFormatVersion();
            }
            ntPositioningRoute = new NTPositioningRoute(routeResult.getTheRoute().nativeHandle, mFormatVersion, route.isFollowingRoad());
            if (ntRoutePosition != null) {
                // The given route position's long indexes are narrowed to int and set as the start
                // index on the new route.
                ntPositioningRoute.setRoutePositionIndex((int)ntRoutePosition.getSubRouteIndex(), (int)ntRoutePosition.getLinkIndex(), (int)ntRoutePosition.getCoordIndex());
            }
        }
        if (ntPositioningRoute == null) {
            return;
        }
        final com.sysazo.components.positioning2.location.LocationEngine locationEngine = this.locationEngine;
        // With no engine there is nothing to match against, so the route is dropped.
        if (locationEngine == null) {
            return;
        }
        // A matcher is created only when none exists, so a later route reuses the current one. It
        // is seeded with vibrate, lineWidth and textSize from the current dynamic settings.
        if (this.routeMatcher == null) {
            this.routeMatcher = new com.sysazo.components.positioning2.location.ViaSpotChecker(locationEngine);
            final DisplaySetting displaySetting = (DisplaySetting)this.getDynamicSetting();
            this.routeMatcher.setCheckPassViaSpotEnabled(displaySetting.vibrate);
            this.routeMatcher.setMaxDistancePassedNearbyViaSpot(displaySetting.lineWidth);
            this.routeMatcher.setAwayFromViaSpotDistance(displaySetting.textSize);
        }
        final com.sysazo.components.positioning2.location.ViaSpotChecker routeMatcher = this.routeMatcher;
        // Like clearing, setting the route is queued as an action on the matcher's matchCache
        // executor.
        routeMatcher.matchCache.execute(new com.sysazo.components.positioning2.location.SetRouteAction(routeMatcher, ntPositioningRoute));
    }
    
    @Override
    public final void applyDynamicSettings(@NonNull final DisplaySetting displaySetting) {
        final com.sysazo.components.positioning2.location.LocationEngine.PositioningSettings settings = this.locationEngine.handler.mSetting;
        final TravelMode car = TravelMode.CAR;
        com.sysazo.components.positioning2.location.Disposable mapEngine = null;
        final TravelMode travelMode = this.travelMode;
        // Map matching gets the map engine only for CAR or BIKE with avoidHighways set and a
        // non-null map engine. In every other case message 12 is sent and mMapMatchEnabled is
        // cleared.
        if ((travelMode == car || travelMode == TravelMode.BIKE) && displaySetting.avoidHighways) {
            mapEngine = this.mapEngine;
        }
        if (mapEngine == null) {
            final Handler handler = settings.handler;
            handler.sendMessage(handler.obtainMessage(12));
            settings.mMapMatchEnabled = false;
        }
        else if (settings.mDatum == NTDatum.TOKYO) {
            final Handler handler = settings.handler;
            handler.sendMessage(handler.obtainMessage(11, mapEngine));
            settings.mMapMatchEnabled = true;
        }
        // showTraffic and showIcons each send one message of a pair: 61 or 62, and 51 or 52.
        if (displaySetting.showTraffic) {
            final Handler handler2 = settings.handler;
            handler2.sendMessage(handler2.obtainMessage(61));
        }
        else {
            final Handler handler3 = settings.handler;
            handler3.sendMessage(handler3.obtainMessage(62));
        }
        if (displaySetting.showIcons) {
            final Handler handler4 = settings.handler;
            handler4.sendMessage(handler4.obtainMessage(51));
        }
        else {
            final Handler handler5 = settings.handler;
            handler5.sendMessage(handler5.obtainMessage(52));
        }
        final com.sysazo.components.positioning2.location.SensorLocationProvider sensorProvider = (com.sysazo.components.positioning2.location.SensorLocationProvider) ServiceRegistry.lookup(com.sysazo.components.positioning2.location.SensorLocationProvider.class,
                this.locationEngine.locationProvider);
        if (sensorProvider != null) {
            // nightMode is stored as the sensor provider's hasStarted flag, which
            // applyStarterSettings checks before touching the rotateMap sources.
            sensorProvider.hasStarted = displaySetting.nightMode;
        }
        settings.mMFormatAutoUpdate = displaySetting.voiceEnabled;
        int voiceFlag;
        // The auto-update flag reaches the handler as arg1 of message 22: 1 for true, 0 for false.
        if (settings.mMFormatAutoUpdate) {
            voiceFlag = 1;
        }
        else {
            voiceFlag = 0;
        }
        final Handler handler6 = settings.handler;
        handler6.sendMessage(handler6.obtainMessage(22, voiceFlag, 0));
        // Message 110 carries 1 only for CAR with avoidTolls; BIKE or any other mode sends 0 even
        // when avoidTolls is set.
        handler6.sendMessage(handler6.obtainMessage(110, travelMode != car || !displaySetting.avoidTolls ? 0 : 1, 0));
        final com.sysazo.components.positioning2.location.ViaSpotChecker routeMatcher = this.routeMatcher;
        // An existing matcher gets the same three values used when onRouteChanged creates it, so
        // both paths stay in line.
        if (routeMatcher != null) {
            routeMatcher.setCheckPassViaSpotEnabled(displaySetting.vibrate);
            this.routeMatcher.setMaxDistancePassedNearbyViaSpot(displaySetting.lineWidth);
            this.routeMatcher.setAwayFromViaSpotDistance(displaySetting.textSize);
        }
    }
    
    public final void dispatchResult(@NonNull final NTPositioningResult ntPositioningResult, @Nullable final NTRouteMatchResult ntRouteMatchResult) {
        final com.sysazo.components.positioning2.location.PositioningHandler handler = this.locationEngine.handler;
        // Message 90, with a DeferredAction holding both results, is always posted to the engine
        // handler first, whether or not a route match exists.
        handler.sendMessage(handler.obtainMessage(90, new com.sysazo.components.positioning2.location.DeferredAction(handler, ntPositioningResult, ntRouteMatchResult)));
        if (ntRouteMatchResult == null) {
            // host must be a LibraServiceBinding. Posting is skipped while the service context is
            // suspended, and an InvalidStateException from requireLibraContext drops the result
            // silently.
            final LibraServiceBase service = ((LibraServiceBinding)this.host).service;
            try {
                if (!service.requireLibraContext().isSuspended()) {
                    service.post(new PositioningResultStep(ntPositioningResult, null));
                }
                return;
            }
            catch (InvalidStateException ex) {
                return;
            }
        }
        // Same forwarding as above, now including the route match result.
        final LibraServiceBase service2 = ((LibraServiceBinding)this.host).service;
        try {
            if (!service2.requireLibraContext().isSuspended()) {
                service2.post(new PositioningResultStep(ntPositioningResult, ntRouteMatchResult));
            }
        }
        catch (InvalidStateException ex2) {}
    }
    
    @Override
    public final void onPositioningError(final com.sysazo.components.positioning2.location.LocationEngine.LocationStatus status, final String message) {
        // Handling depends on the ordinal, so reordering the LocationStatus constants changes the
        // mapping. Ordinal 0 clears state; 2 is only logged; 4 resets with code 1013; 6 with 1028;
        // 5 and 7 to 14 with 1027; any other ordinal is ignored.
        final int ordinal = status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                switch (ordinal) {
                    case 4: {
                        final LibraServiceBinding host = (LibraServiceBinding)this.host;
                        LibraServiceBase.dispatch(host.service, new ResetStateAction(1013, message));
                        break;
                    }
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14: {
                        final LibraServiceBinding host2 = (LibraServiceBinding)this.host;
                        LibraServiceBase.dispatch(host2.service, new ResetStateAction(1027, message));
                        break;
                    }
                    case 6: {
                        final LibraServiceBinding host3 = (LibraServiceBinding)this.host;
                        LibraServiceBase.dispatch(host3.service, new ResetStateAction(1028, message));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            else {
                AppLog.info(Positioning2Session.TAG2, "onPositioningError: Received CHANGE_ROAD_PROCESSING");
            }
        }
        else {
            final LibraServiceBinding host4 = (LibraServiceBinding)this.host;
            LibraServiceBase.dispatch(host4.service, new ClearStateAction());
        }
    }
    
    @Override
    public final void onPositioningResult(final NTPositioningResult ntPositioningResult) {
        final NTMapMatchResult mapMatchResult = ntPositioningResult.getMapMatchResult();
        if (mapMatchResult != null && mapMatchResult.getChangeRoadResult() == NTMapMatchResult.ChangeRoadResult.SUCCESS) {
            mapMatchResult.getCondition();
        }
        final NTLocationData orgGpsData = ntPositioningResult.getLocationData();
        // When the raw GPS location is present, it is saved with the session datum so that
        // findLastLocation can use it at the next start.
        if (orgGpsData != null) {
            final NTGeoLocation location = orgGpsData.getLocation();
            if (location != null) {
                final LocationPrefStore locationCache = this.locationCache;
                locationCache.saveLocation(location);
                locationCache.saveDatum(this.datum);
            }
        }
        final com.sysazo.components.positioning2.location.ViaSpotChecker routeMatcher = this.routeMatcher;
        // Without a matcher the result is dispatched at once with no match. Otherwise a
        // RouteMatchTask is posted to the matcher's worker handler with this session as its
        // listener.
        if (routeMatcher == null) {
            this.dispatchResult(ntPositioningResult, null);
        }
        else {
            routeMatcher.workerHandler.post(new com.sysazo.components.positioning2.location.RouteMatchTask(routeMatcher, ntPositioningResult, this));
        }
    }
    
    static {
        TAG2 = AppLog.tagOf(Positioning2Session.class);
    }
    
    public Positioning2Session(final Context context, final TravelMode travelMode, final RouteStateHolder routeStateHolder, final NTDatum ntDatum) {
        super(context, travelMode, routeStateHolder, ntDatum);
    }
}
