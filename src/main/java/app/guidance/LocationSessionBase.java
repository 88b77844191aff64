/*
 * Shared base for positioning sessions: it keeps starter and dynamic settings, a
 * preferences-backed location cache, the travel mode and the datum, and leaves engine start, stop,
 * release and route handling to subclasses. The settings getters and setters always work through
 * newly constructed MapSetting or DisplaySetting objects, and setDynamicSetting passes the new
 * value on to the subclass through applyDynamicSettings. findLastLocation gives subclasses a start
 * position: the GPS last-known fix when one exists, otherwise the position last saved in
 * preferences, converted to the session datum.
 */
package app.guidance;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import settings.DisplaySetting;
import settings.MapSetting;
import settings.SettingsProvider;
import logging.AppLog;

public abstract class LocationSessionBase implements SettingsProvider
{
    public static final String TAG = AppLog.tagOf(LocationSessionBase.class);
    /**
     * Subclasses cast this host to LibraServiceBinding to reach the service, so it must be set
     * before any callback that dispatches.
     */
    public SessionMarker host;
    public MapSetting starterSettings;
    public DisplaySetting dynamicSettings;
    public boolean ready;
    /**
     * Used by getStarterSetting while no starter setting has been set.
     */
    public MapSetting defaultSettings;
    public final LocationManager locationManager;
    public final LocationPrefStore locationCache;
    public final TravelMode travelMode;
    public final RouteStateHolder config;
    public final NTDatum datum;
    
    public LocationSessionBase(@NonNull final Context context, @NonNull final TravelMode travelMode, @NonNull final RouteStateHolder config, @NonNull final NTDatum datum) {
        this.defaultSettings = new MapSetting();
        this.locationManager = (LocationManager)context.getSystemService("location");
        final LocationPrefStore locationCache = new LocationPrefStore();
        // Preferences file opened in mode 0, which keeps it private to the app; findLastLocation
        // reads its "location" and "datum" keys.
        locationCache.prefs = context.getSharedPreferences("libra_location_dao", 0);
        this.locationCache = locationCache;
        this.travelMode = travelMode;
        this.config = config;
        this.datum = datum;
    }
    
    @NonNull
    @Override
    public final AbsLibraStarterSetting getStarterSetting() {
        MapSetting starterSettings;
        // While starterSettings is null the default is used, so the result is never built from
        // null.
        if ((starterSettings = this.starterSettings) == null) {
            starterSettings = this.defaultSettings;
        }
        return new MapSetting(starterSettings);
    }
    
    @Override
    public final void setDynamicSetting(@NonNull final AbsLibraDynamicSetting absLibraDynamicSetting) {
        // The argument is cast to DisplaySetting, so any other subtype throws ClassCastException
        // before anything is stored; the stored value is then passed to the subclass.
        this.applyDynamicSettings(this.dynamicSettings = new DisplaySetting((DisplaySetting)absLibraDynamicSetting));
    }
    
    @Override
    public final void setStarterSetting(@NonNull final AbsLibraStarterSetting absLibraStarterSetting) {
        this.starterSettings = new MapSetting((MapSetting)absLibraStarterSetting);
    }
    
    @NonNull
    @Override
    public final AbsLibraDynamicSetting getDynamicSetting() {
        return new DisplaySetting(this.dynamicSettings);
    }
    
    public abstract void stopRouteMatching();
    
    public abstract void release();
    
    public abstract void applyStarterSettings(@NonNull final MapSetting mapSetting);
    
    public abstract void stopUpdates();
    
    public final NTGeoLocation findLastLocation() {
        try {
            // getLastKnownLocation can throw SecurityException when location permission is
            // missing; the catch below logs it and falls through to the stored value.
            final Location lastKnownLocation = this.locationManager.getLastKnownLocation("gps");
            if (lastKnownLocation != null) {
                NTGeoLocation ntGeoLocation = new NTGeoLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                // A fresh fix is converted to Tokyo when the session uses that datum, then cached
                // together with the datum it is in.
                if (this.datum == NTDatum.TOKYO) {
                    ntGeoLocation = NTLocationUtil.changedLocationTokyo(ntGeoLocation);
                }
                this.locationCache.saveLocation(ntGeoLocation);
                this.locationCache.saveDatum(this.datum);
                return ntGeoLocation;
            }
        }
        catch (RuntimeException ex) {
            Log.w(LocationSessionBase.TAG, ex);
        }
        // Fall back to the location stored as "latitude,longitude" in the preferences.
        final LocationPrefStore locationCache = this.locationCache;
        NTGeoLocation storedLocation;
        synchronized (locationCache) {
            final SharedPreferences prefs = locationCache.prefs;
            storedLocation = null;
            final String string = prefs.getString("location", null);
            if (!TextUtils.isEmpty(string)) {
                final String[] parts = string.split(",");
                // Only exactly two all-digit parts are accepted; a value like "-5,10" fails
                // isDigitsOnly and leaves storedLocation null.
                if (parts.length == 2 && TextUtils.isDigitsOnly(parts[0]) && TextUtils.isDigitsOnly(parts[1])) {
                    storedLocation = new NTGeoLocation(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                }
            }
        }
        if (storedLocation != null) {
            final NTDatum datum = this.datum;
            final LocationPrefStore locationCache2 = this.locationCache;
            final NTDatum tokyo;
            NTDatum storedDatum;
            synchronized (locationCache2) {
                final SharedPreferences prefs = locationCache2.prefs;
                tokyo = NTDatum.TOKYO;
                // A missing "datum" key, or a value that NTDatum.get does not resolve, ends up as
                // Tokyo.
                storedDatum = NTDatum.get(prefs.getInt("datum", tokyo.getValue()));
                if (storedDatum == null) {
                    storedDatum = tokyo;
                }
            }
            // Conversion happens only when the stored datum differs from the session one. For
            // example, a value saved under WGS and read in a Tokyo session goes through
            // changedLocationTokyo; the reverse case goes through changedLocationWGS.
            if (datum != storedDatum) {
                if (this.datum == tokyo) {
                    return NTLocationUtil.changedLocationTokyo(storedLocation);
                }
                return NTLocationUtil.changedLocationWGS(storedLocation);
            }
        }
        return storedLocation;
    }
    
    public abstract void onRouteChanged(final com.sysazo.components.routesearch.route.RouteResultHolder route, @Nullable final NTRoutePosition position);
    
    public abstract void applyDynamicSettings(@NonNull final DisplaySetting displaySetting);
    
    public interface SessionMarker
    {
    }
}
