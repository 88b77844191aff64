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
import util.Log;
import util.ServiceRegistry;

/**
 * Session on the positioning2 engines. It owns locationEngine, mapEngine and the routeMatcher,
 * which is created lazily.
 */
public final class Positioning2Session extends LocationSessionBase implements com.sysazo.components.positioning2.location.f.c,
        com.sysazo.components.positioning2.location.v_2.a_2
{
    public static final String TAG2;
    public com.sysazo.components.positioning2.location.f locationEngine;
    public com.sysazo.components.positioning2.location.e mapEngine;
    public com.sysazo.components.positioning2.location.v_2 routeMatcher;
    
    @Override
    public final void b(final NTPositioningResult ntPositioningResult, final NTRouteMatchResult ntRouteMatchResult) {
        this.dispatchResult(ntPositioningResult, ntRouteMatchResult);
    }
    
    @Override
    public final void stopRouteMatching() {
        final com.sysazo.components.positioning2.location.v_2 routeMatcher = this.routeMatcher;
        if (routeMatcher != null) {
            routeMatcher.f.a(new com.sysazo.components.positioning2.location.q_2(routeMatcher));
            this.routeMatcher = null;
        }
    }
    
    @Override
    public final void release() {
        this.stopRouteMatching();
        final com.sysazo.components.positioning2.location.f locationEngine = this.locationEngine;
        if (locationEngine != null) {
            final Handler handler = locationEngine.e;
            handler.sendMessage(handler.obtainMessage(1));
            locationEngine.e.a = null;
            final com.sysazo.components.positioning2.location.a_2 locationProvider = locationEngine.a;
            if (locationProvider.isRunning()) {
                // The provider is stopped only while running, but it is destroyed in either case.
                locationProvider.b();
            }
            locationProvider.destroy();
        }
        this.locationEngine = null;
        final com.sysazo.components.positioning2.location.e mapEngine = this.mapEngine;
        if (mapEngine != null) {
            mapEngine.destroy();
        }
        this.mapEngine = null;
    }
    
    @Override
    public final void applyStarterSettings(@NonNull final MapSetting mapSetting) {
        // The lookup can return null. In that case only the location engine settings below are
        // applied.
        final com.sysazo.components.positioning2.location.w_2 sensorProvider = (com.sysazo.components.positioning2.location.b_2) ServiceRegistry.lookup(com.sysazo.components.positioning2.location.b_2.class,
                this.locationEngine.a);
        if (sensorProvider != null) {
            final boolean showCompass = mapSetting.showCompass;
            final LocationController locationController = sensorProvider.a;
            // The compass setting toggles source 1, and the traffic layer setting toggles source
            // 2.
            if (showCompass) {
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
            // rotateMap resumes source 2 even when the traffic layer paused it above. fusedActive
            // changes only while h is false and the controller has not started.
            if (mapSetting.rotateMap) {
                if (!sensorProvider.h) {
                    locationController.resumeSource(2);
                    if (!locationController.isStarted()) {
                        locationController.fusedActive = true;
                    }
                }
            }
            else if (!sensorProvider.h && !locationController.isStarted()) {
                locationController.fusedActive = false;
            }
        }
        final NTGeoLocation lastLocation = this.findLastLocation();
        NTGeoLocation ntGeoLocation;
        if (lastLocation == null) {
            ntGeoLocation = new NTGeoLocation(mapSetting.defaultLocation);
        }
        else {
            ntGeoLocation = lastLocation;
        }
        final com.sysazo.components.positioning2.location.f locationEngine = this.locationEngine;
        // Flags are copied into the engine and then into the handler's settings, both before the
        // provider starts.
        locationEngine.f = mapSetting.tiltMap;
        locationEngine.g = mapSetting.followLocation;
        locationEngine.h = mapSetting.showBuildings;
        final com.sysazo.components.positioning2.location.j handler = locationEngine.e;
        handler.c_4 = ntGeoLocation;
        final com.sysazo.components.positioning2.location.a_2 locationProvider = locationEngine.a;
        // The provider's last location goes out as message 100 before the provider is started.
        handler.sendMessage(handler.obtainMessage(100, locationProvider.getLastLocation()));
        final com.sysazo.components.positioning2.location.j handler2 = locationEngine.e;
        final com.sysazo.components.positioning2.location.f.e settings = handler2.d_3;
        settings.f = locationEngine.f;
        settings.g = locationEngine.g;
        settings.h = locationEngine.h;
        locationProvider.a(settings.c, locationEngine.d, handler2);
        // Marks updates as running. stopUpdates clears it.
        locationEngine.c = true;
        final com.sysazo.components.positioning2.location.c logProvider = locationEngine.b;
        // If the log provider is running, it is stopped. Because c was just set, message 13 is
        // sent and the location provider is started again.
        if (logProvider.isRunning() && logProvider.isRunning()) {
            logProvider.b();
            if (locationEngine.c) {
                final Handler handler3 = locationEngine.e;
                handler3.sendMessage(handler3.obtainMessage(13));
                final com.sysazo.components.positioning2.location.j handler4 = locationEngine.e;
                locationProvider.a(handler4.d_3.c, locationEngine.d, handler4);
            }
        }
    }
    
    @Override
    public final void stopUpdates() {
        final com.sysazo.components.positioning2.location.f locationEngine = this.locationEngine;
        locationEngine.a.b();
        locationEngine.c = false;
    }
    
    @Override
    public final void onRouteChanged(@NonNull final com.sysazo.components.routesearch.route.f route, @Nullable final NTRoutePosition ntRoutePosition) {
        final NTSearchVersion searchVersion = route.a;
        final NTNvRouteResult routeResult = route.b;
        NTPositioningRoute ntPositioningRoute;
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
            ntPositioningRoute = new NTPositioningRoute(routeResult.getTheRoute().a, mFormatVersion, route.e());
            if (ntRoutePosition != null) {
                ntPositioningRoute.setRoutePositionIndex((int)ntRoutePosition.getSubRouteIndex(), (int)ntRoutePosition.getLinkIndex(), (int)ntRoutePosition.getCoordIndex());
            }
        }
        if (ntPositioningRoute == null) {
            return;
        }
        final com.sysazo.components.positioning2.location.f locationEngine = this.locationEngine;
        if (locationEngine == null) {
            return;
        }
        // A new matcher starts with the current dynamic settings, the same three values
        // applyDynamicSettings later refreshes.
        if (this.routeMatcher == null) {
            this.routeMatcher = new com.sysazo.components.positioning2.location.v_2(locationEngine);
            final DisplaySetting displaySetting = (DisplaySetting)this.getDynamicSetting();
            this.routeMatcher.c(displaySetting.vibrate);
            this.routeMatcher.d(displaySetting.lineWidth);
            this.routeMatcher.b(displaySetting.textSize);
        }
        final com.sysazo.components.positioning2.location.v_2 routeMatcher = this.routeMatcher;
        // The route is handed over as a task on the matcher's queue, not set directly.
        routeMatcher.f.a(new com.sysazo.components.positioning2.location.p_2(routeMatcher, ntPositioningRoute));
    }
    
    @Override
    public final void applyDynamicSettings(@NonNull final DisplaySetting displaySetting) {
        final com.sysazo.components.positioning2.location.f.e settings = this.locationEngine.e.d_3;
        final TravelMode car = TravelMode.CAR;
        com.sysazo.components.positioning2.location.e mapEngine = null;
        final TravelMode travelMode = this.travelMode;
        if ((travelMode == car || travelMode == TravelMode.BIKE) && displaySetting.vicsMapEffect) {
            mapEngine = this.mapEngine;
        }
        if (mapEngine == null) {
            final Handler handler = settings.a;
            handler.sendMessage(handler.obtainMessage(12));
            settings.d = false;
        }
        else if (settings.b == NTDatum.TOKYO) {
            final Handler handler = settings.a;
            handler.sendMessage(handler.obtainMessage(11, mapEngine));
            settings.d = true;
        }
        // Each toggle sends one of a paired message ids, 61/62 for traffic and 51/52 for icons.
        if (displaySetting.showTraffic) {
            final Handler handler2 = settings.a;
            handler2.sendMessage(handler2.obtainMessage(61));
        }
        else {
            final Handler handler3 = settings.a;
            handler3.sendMessage(handler3.obtainMessage(62));
        }
        if (displaySetting.showIcons) {
            final Handler handler4 = settings.a;
            handler4.sendMessage(handler4.obtainMessage(51));
        }
        else {
            final Handler handler5 = settings.a;
            handler5.sendMessage(handler5.obtainMessage(52));
        }
        final com.sysazo.components.positioning2.location.w_2 sensorProvider = (com.sysazo.components.positioning2.location.b_2) ServiceRegistry.lookup(com.sysazo.components.positioning2.location.b_2.class,
                this.locationEngine.a);
        if (sensorProvider != null) {
            sensorProvider.k = displaySetting.nightMode;
        }
        settings.e = displaySetting.voiceEnabled;
        int voiceFlag;
        // Voice travels as arg1 of message 22: 1 when enabled, 0 otherwise.
        if (settings.e) {
            voiceFlag = 1;
        }
        else {
            voiceFlag = 0;
        }
        final Handler handler6 = settings.a;
        handler6.sendMessage(handler6.obtainMessage(22, voiceFlag, 0));
        // arg1 of message 110 is 1 only for CAR with the toll-road effect on, otherwise 0.
        handler6.sendMessage(handler6.obtainMessage(110, travelMode != car || !displaySetting.showTollRoadEffect ? 0 : 1, 0));
        final com.sysazo.components.positioning2.location.v_2 routeMatcher = this.routeMatcher;
        // Without a matcher these values are picked up when onRouteChanged creates one.
        if (routeMatcher != null) {
            routeMatcher.c(displaySetting.vibrate);
            this.routeMatcher.d(displaySetting.lineWidth);
            this.routeMatcher.b(displaySetting.textSize);
        }
    }
    
    /**
     * The result always goes to the engine handler first, as message 90. It is then posted to the
     * service unless the service is suspended. InvalidStateException drops it without report.
     */
    public final void dispatchResult(@NonNull final NTPositioningResult ntPositioningResult, @Nullable final NTRouteMatchResult ntRouteMatchResult) {
        final com.sysazo.components.positioning2.location.j handler = this.locationEngine.e;
        handler.sendMessage(handler.obtainMessage(90, new com.sysazo.components.positioning2.location.n_2(handler, ntPositioningResult, ntRouteMatchResult)));
        if (ntRouteMatchResult == null) {
            final LibraServiceBase service = ((LibraServiceBinding)this.host).service;
            try {
                if (!service.requireLibraContext().getState().isSuspended()) {
                    service.post(new PositioningResultStep(ntPositioningResult, null));
                }
                return;
            }
            catch (InvalidStateException ex) {
                return;
            }
        }
        final LibraServiceBase service2 = ((LibraServiceBinding)this.host).service;
        try {
            if (!service2.requireLibraContext().getState().isSuspended()) {
                service2.post(new PositioningResultStep(ntPositioningResult, ntRouteMatchResult));
            }
        }
        catch (InvalidStateException ex2) {}
    }
    
    /**
     * Status ordinals map as follows. 0 clears state. 2 is only logged. 4 resets with 1013, 6 with
     * 1028, and 5 and 7 to 14 with 1027. Ordinals 1, 3 and above 14 are ignored.
     */
    public final void q(final com.sysazo.components.positioning2.location.f.d status, final String message) {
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
                Log.print(Positioning2Session.TAG2, "onPositioningError: Received CHANGE_ROAD_PROCESSING");
            }
        }
        else {
            final LibraServiceBinding host4 = (LibraServiceBinding)this.host;
            LibraServiceBase.dispatch(host4.service, new ClearStateAction());
        }
    }
    
    /**
     * The location is cached before dispatch so findLastLocation can use it. With a matcher, the
     * result is handed to the matcher's thread together with this session. Without one, it is
     * dispatched at once with no match result.
     */
    public final void r(final NTPositioningResult ntPositioningResult) {
        final NTMapMatchResult mapMatchResult = ntPositioningResult.getMapMatchResult();
        if (mapMatchResult != null && mapMatchResult.getChangeRoadResult() == NTMapMatchResult.c.SUCCESS) {
            mapMatchResult.getCondition();
        }
        final NTLocationData orgGpsData = ntPositioningResult.getOrgGpsData();
        if (orgGpsData != null) {
            final NTGeoLocation location = orgGpsData.getLocation();
            if (location != null) {
                final LocationPrefStore locationCache = this.locationCache;
                locationCache.saveLocation(location);
                locationCache.saveDatum(this.datum);
            }
        }
        final com.sysazo.components.positioning2.location.v_2 routeMatcher = this.routeMatcher;
        if (routeMatcher == null) {
            this.dispatchResult(ntPositioningResult, null);
        }
        else {
            routeMatcher.c.post(new com.sysazo.components.positioning2.location.u_2(routeMatcher, ntPositioningResult, this));
        }
    }
    
    static {
        TAG2 = Log.tag(Positioning2Session.class);
    }
    
    public Positioning2Session(final Context context, final TravelMode travelMode, final RouteStateHolder routeStateHolder, final NTDatum ntDatum) {
        super(context, travelMode, routeStateHolder, ntDatum);
    }
}
