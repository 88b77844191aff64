/*
 * Positioning session built on a PositioningHolder engine: as the engine's listener it caches each
 * fix as the last location and forwards the data to the host service unless that service is
 * suspended. applyStarterSettings adjusts the GPS fusion mode from the map settings and starts the
 * engine at the last or home location. applyDynamicSettings turns display settings into VICS, 3D
 * matching, traffic, velocity and extra flags on the engine. release stops the engine and frees
 * its sub-objects and threads, leaving the session without an engine; route matching and route
 * changes are no-ops here.
 */
package app.guidance;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTNvPositioning;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningDataListener;
import com.sysazo.components.positioning.location.PositioningHolder;
import com.sysazo.components.routesearch.route.NTRoutePosition;

import app.error.InvalidStateException;
import location.GpsFusionConfig;
import mapdata.MapDataLoader;
import mapdata.MfNavRecord;
import app.net.HttpLoader;
import app.location3.LocationRequester;
import settings.DisplaySetting;
import settings.MapSetting;
import guidance.PositioningDataStep;
import logging.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class PositioningSession extends LocationSessionBase implements PositioningDataListener {
  public PositioningHolder positioningEngine;

  @Override
  public final void onStatusChanged(final boolean active) {
    // The active flag is not passed on; every status change becomes the same StatusChangeAction on
    // the host service.
    final LibraServiceBinding host = (LibraServiceBinding)this.host;
    LibraServiceBase.dispatch(host.service, new StatusChangeAction());
  }
  
  @Override
  public final void onCleared() {
    final LibraServiceBinding host = (LibraServiceBinding)this.host;
    LibraServiceBase.dispatch(host.service, new ClearStateAction());
  }
  
  @Override
  public final void onPositioningData(final NTPositioningData ntPositioningData) {
    // Assumes the data carries original GPS data with a location, which is saved with the session
    // datum before the step is posted.
    final NTGeoLocation location = ntPositioningData.getOrgGpsData().location;
    final LocationPrefStore locationCache = this.locationCache;
    locationCache.saveLocation(location);
    locationCache.saveDatum(this.datum);
    final LibraServiceBase service = ((LibraServiceBinding)this.host).service;
    // A suspended context skips the post, and an InvalidStateException from requireLibraContext
    // drops the data silently.
    try {
      if (!service.requireLibraContext().isSuspended()) {
        service.post(new PositioningDataStep(ntPositioningData));
      }
    }
    catch (InvalidStateException ex) {}
  }
  
  @Override
  public final void stopRouteMatching() {
  }
  
  @Override
  public final void release() {
    // positioningEngine is used without a null check and nulled at the end, so release must run
    // once, after the engine is set.
    final PositioningHolder positioningEngine = this.positioningEngine;
    positioningEngine.stop();
    final NTNvPositioning ntNvPositioning = positioningEngine.positioning;
    if (ntNvPositioning != null) {
      ntNvPositioning.terminate();
      positioningEngine.positioning = null;
    }
    positioningEngine.routeMatch = null;
    final LocationRequester requester = positioningEngine.locationRequester;
    // After removeUpdate, pending handler messages are dropped and the looper is quit while the
    // requester's lock is held.
    if (requester != null) {
      requester.removeUpdate();
      final ReentrantLock lock = requester.lock;
      lock.lock();
      try {
        final Handler handler = requester.handler;
        if (handler != null) {
          handler.removeCallbacksAndMessages(null);
        }
        requester.handler = null;
        final Looper looper = requester.looper;
        if (looper != null) {
          looper.quit();
        }
        requester.looper = null;
      }
      finally {
        lock.unlock();
      }
      positioningEngine.locationRequester = null;
    }
    final MapDataLoader mapDataLoader = positioningEngine.mapDataLoader;
    if (mapDataLoader != null) {
      final HttpLoader fetchManager = mapDataLoader.fetchManager;
      if (fetchManager != null) {
        final HttpLoader.Worker queue = fetchManager.queue;
        if (queue != null) {
          // The worker's queue is emptied first. The interrupt then wakes the worker thread if it
          // is blocked waiting.
          queue.queue.clear();
          fetchManager.queue.interrupt();
        }
        mapDataLoader.fetchManager = null;
      }
      // Pending ids are cleared and dirty is reset while the list's monitor is held.
      synchronized (mapDataLoader.pendingIds) {
        final ArrayList pendingIds = mapDataLoader.pendingIds;
        if (pendingIds != null) {
          pendingIds.clear();
          mapDataLoader.pendingIds = null;
        }
        mapDataLoader.dirty = false;
      }
      final NTNvLoader mformatCache = mapDataLoader.mformatCache;
      if (mformatCache != null) {
        mformatCache.release();
      }
      positioningEngine.mapDataLoader = null;
    }
    final MfNavRecord mfNavRecord = positioningEngine.navRecord;
    if (mfNavRecord != null) {
      final NTNvLoader loader = mfNavRecord.loader;
      if (loader != null) {
        loader.release();
      }
      positioningEngine.navRecord = null;
    }
    // Both worker threads lose their queued callbacks before their loopers are told to quit.
    positioningEngine.updateHandler.removeCallbacksAndMessages(null);
    positioningEngine.updateThread.quit();
    positioningEngine.positioningHandler.removeCallbacksAndMessages(null);
    positioningEngine.positioningThread.quit();
    positioningEngine.context = null;
    positioningEngine.listeners.clear();
    // The route-match facade is stopped through a static call rather than through this engine.
    NTNvRs6RouteMatchFacade.stopRouteMatching();
    // Waits until no other thread holds the engine's lock.
    synchronized (positioningEngine.lock) {
    }
    this.positioningEngine = null;
  }
  
  @Override
  public final void applyStarterSettings(@NonNull final MapSetting mapSetting) {
    // Fusion mode changes run in order. showScale off forces GPS_ONLY; then, only while the mode
    // is still GPS_AND_FUSED, showTrafficLayer off gives GPS_AND_NETWORK and rotateMap on gives
    // GPS_AFTER_FUSED. Example: from GPS_AND_FUSED, with showScale on, showTrafficLayer off and
    // rotateMap on, the mode ends at GPS_AND_NETWORK, because the rotateMap step no longer sees
    // GPS_AND_FUSED.
    if (!mapSetting.showScale) {
      final GpsFusionConfig fusionConfig = this.positioningEngine.fusionConfig;
      // A null fusion config skips that step.
      if (fusionConfig != null) {
        fusionConfig.mode = GpsFusionConfig.FusionMode.GPS_ONLY;
      }
    }
    final GpsFusionConfig.FusionMode gpsAndFused = GpsFusionConfig.FusionMode.GPS_AND_FUSED;
    if (!mapSetting.showTrafficLayer) {
      final GpsFusionConfig fusionConfig2 = this.positioningEngine.fusionConfig;
      if (fusionConfig2 != null && fusionConfig2.mode == gpsAndFused) {
        fusionConfig2.mode = GpsFusionConfig.FusionMode.GPS_AND_NETWORK;
      }
    }
    if (mapSetting.rotateMap) {
      final GpsFusionConfig fusionConfig3 = this.positioningEngine.fusionConfig;
      if (fusionConfig3 != null && fusionConfig3.mode == gpsAndFused) {
        fusionConfig3.mode = GpsFusionConfig.FusionMode.GPS_AFTER_FUSED;
      }
    }
    final NTGeoLocation lastLocation = this.findLastLocation();
    // Falls back to the configured home when there is neither a GPS fix nor a cached location.
    final NTGeoLocation ntGeoLocation = lastLocation == null ? new NTGeoLocation(mapSetting.home) : lastLocation;
    final PositioningHolder positioningEngine = this.positioningEngine;
    // The start location must be set before start() runs.
    positioningEngine.initLocation = ntGeoLocation;
    positioningEngine.start();
  }
  
  @Override
  public final void stopUpdates() {
    // Only stops the engine; release does the full teardown.
    this.positioningEngine.stop();
  }
  
  @Override
  public final void onRouteChanged(final com.sysazo.components.routesearch.route.RouteResultHolder route, @Nullable final NTRoutePosition ntRoutePosition) {
  }
  
  @Override
  public final void applyDynamicSettings(@NonNull final DisplaySetting displaySetting) {
    final TravelMode travelMode = this.travelMode;
    final TravelMode car = TravelMode.CAR;
    boolean vicsMapEffect;
    // VICS input is considered only for CAR or BIKE; any other mode yields false.
    if (travelMode != car && travelMode != TravelMode.BIKE) {
      vicsMapEffect = false;
    }
    else {
      vicsMapEffect = displaySetting.avoidHighways;
    }
    final PositioningHolder holder = this.positioningEngine;
    // Acts only when the flag changes and the datum is Tokyo. Under any other datum vicsEnabled keeps its
    // old value.
    if (vicsMapEffect != holder.vicsEnabled && holder.datum == NTDatum.TOKYO) {
      holder.vicsEnabled = vicsMapEffect;
      if (vicsMapEffect) {
        NTNvRs6RouteMatchFacade.setVicsLevel(10);
      }
      else {
        NTNvRs6RouteMatchFacade.setVicsLevel(0);
      }
      // In mode NONE only the flag and the level change. Otherwise the engine is restarted, and
      // when VICS is turned off the native positioning is first terminated and matching is
      // cleared.
      if (PositioningHolder.Mode.NONE != holder.getMode()) {
        if (!holder.vicsEnabled) {
          holder.positioning.terminate();
          holder.matching = false;
          // If logging was on, active log saving is set up again for the same path under the
          // holder's monitor.
          if (holder.logging) {
            holder.logging = false;
            final String logPath = holder.logPath;
            synchronized (holder) {
              if (!holder.logging) {
                final File file = new File(logPath);
                // Log saving resumes only when the path is an existing directory; otherwise
                // logging stays false.
                if (file.exists() && file.isDirectory()) {
                  final String device = Build.DEVICE;
                  String modeName;
                  // travelMode values 1 to 4 map to log mode names. Any other value reaches throw null,
                  // which throws NullPointerException.
                  switch (holder.travelMode) {
                    default: {
                      throw null;
                    }
                    case 4: {
                      modeName = "Bike";
                      break;
                    }
                    case 3: {
                      modeName = "Bicycle";
                      break;
                    }
                    case 2: {
                      modeName = "Walk";
                      break;
                    }
                    case 1: {
                      modeName = "Drive";
                      break;
                    }
                  }
                  holder.positioning.setActiveLogSave(logPath, device, modeName);
                  holder.logging = true;
                  holder.logPath = logPath;
                }
              }
            }
          }
        }
        holder.start();
      }
    }
    boolean showTollRoadEffect;
    // 3D matching is enabled only for CAR with avoidTolls, and it is set on every call, whether or
    // not it changed.
    if (this.travelMode == car && displaySetting.avoidTolls) {
      showTollRoadEffect = true;
    }
    else {
      showTollRoadEffect = false;
    }
    this.positioningEngine.positioning.set3DMatchingEnabled(showTollRoadEffect);
    final PositioningHolder holder3 = this.positioningEngine;
    final boolean showTraffic = displaySetting.showTraffic;
    // Only the flag is recorded unless both started and extraEnabled are set. Only then is
    // startTraffic() or stopTraffic() called.
    if (showTraffic != holder3.trafficEnabled) {
      holder3.trafficEnabled = showTraffic;
      if (holder3.started && holder3.extraEnabled) {
        if (showTraffic) {
          holder3.startTraffic();
        }
        else {
          holder3.stopTraffic();
        }
      }
    }
    final PositioningHolder holder4 = this.positioningEngine;
    final boolean showIcons = displaySetting.showIcons;
    // Velocity estimation follows showIcons directly on every call.
    holder4.positioning.setEstimateVelocityEnabled(showIcons);
    // setExtraEnabled(true) is called when at least one of toll-road, traffic or icons is on.
    if (!showTollRoadEffect && !displaySetting.showTraffic && !displaySetting.showIcons) {
      // Example: BIKE with avoidTolls on, showTraffic off and showIcons off gives no toll-road
      // effect, so extra is disabled.
      this.positioningEngine.setExtraEnabled(false);
    }
    else {
      this.positioningEngine.setExtraEnabled(true);
    }
  }
  
  public PositioningSession(final Context context, final TravelMode travelMode, final RouteStateHolder routeStateHolder, final NTDatum ntDatum) {
    super(context, travelMode, routeStateHolder, ntDatum);
  }
  
  static {
    AppLog.tagOf(PositioningSession.class);
  }
}
