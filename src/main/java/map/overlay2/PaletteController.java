/*
 * Picks and applies the map palette and day/night lighting. onInit takes the palette manager from
 * the context and the renderer's gesture and touch handlers, and onDestroy unregisters
 * refreshReceiver only when receiverRegistered is set. updateDayNightMode, triggered through
 * PaletteRefreshReceiver, acts only when it has a valid current location and the mode is
 * AUTOMATIC. It asks NTLocationUtil whether that place is in day or night now, and when the answer
 * changes it applies dayPaletteType with NIGHT or DAY lighting. applyPalette ignores a request
 * that matches the pair already applied. Otherwise it updates the lighting state and the palette
 * manager, dispatches a palette change intent through the context, and tells the scene layers.
 */
package map.overlay2;

import android.content.Intent;

import event.OverlayEvent;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;

import java.util.Calendar;
import java.util.TimeZone;

import traffic.regulation.LightingMode;
import traffic.regulation.MapDataType;

import app.map.control.GestureHandler;
import app.map.control.TouchController;

import app.geo2.GeoUtils;
import app.map.LightingState;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.GestureBridge;
import app.map.TouchBridge;

public final class PaletteController extends MapOverlayBase {
    public LightingMode appliedDayNightMode;
    public GestureHandler paletteHolder;
    public MapDataType appliedPaletteType;
    public MapDataType dayPaletteType;
    public LightingMode dayNightMode;
    public TouchController settingsHolder;
    public NTPaletteManager paletteManager;
    public PaletteRefreshReceiver refreshReceiver;
    /**
     * This starts as null, so the first automatic evaluation always differs from it and applies a
     * palette.
     */
    public NTLocationUtil.DayNightMode lastLocationMode;
    public boolean receiverRegistered;

    @Override
    public final void onInit() {
        MapManagerContext context = super.mapContext;
        this.paletteManager = (NTPaletteManager) context.managers.get("NTPaletteManager");
        MapRenderer renderer = (MapRenderer) context.eventHolder;
        this.paletteHolder = renderer.gestureHandler;
        this.settingsHolder = renderer.touchHandler;
    }

    @Override
    public final void onDestroy() {
        if (this.receiverRegistered) {
            PaletteRefreshReceiver receiver = this.refreshReceiver;

            MapManagerContext context = super.mapContext;
            context.unregister(receiver);
            // Resetting the flag means a second onDestroy does not unregister again.
            this.receiverRegistered = false;
        }
    }

    public final synchronized void updateDayNightMode() {
        NTGeoLocation location = ((GestureBridge) this.paletteHolder.getSceneAccessor()).owner.sceneLayers.currentLocation();
        if (!GeoUtils.isValidLocation(location)) {
            return;
        }

        // In any mode other than AUTOMATIC, the palette changes only through direct applyPalette
        // calls.
        if (this.dayNightMode != LightingMode.AUTOMATIC) {
            return;
        }

        // The calendar holds the current instant, expressed in UTC.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        NTLocationUtil.DayNightMode locationMode = NTLocationUtil.getMode(
            location.getLatitude(),
            location.getLongitude(),
            calendar
        );

        NTLocationUtil.DayNightMode prevLocationMode = this.lastLocationMode;

        // Only a change in the day/night answer leads to any work, so repeated NIGHT results on
        // later refreshes do nothing.
        if (locationMode != prevLocationMode) {
            this.lastLocationMode = locationMode;

            if (locationMode == NTLocationUtil.DayNightMode.NIGHT) {
                this.applyPalette(this.dayPaletteType, LightingMode.NIGHT);
            } else {
                this.applyPalette(this.dayPaletteType, LightingMode.DAY);
            }
        }
    }

    /**
     * This method is not synchronized itself. When called from updateDayNightMode, it runs under
     * that method's lock.
     */
    public final void applyPalette(MapDataType type, LightingMode nightMode) {
        // Skipping requires both the type and the mode to match the applied pair, compared by
        // reference.
        if (this.appliedPaletteType == type && this.appliedDayNightMode == nightMode) {
            return;
        }

        // The pair is recorded before the work below runs. A later identical request is skipped
        // even if a step here throws.
        this.appliedPaletteType = type;
        this.appliedDayNightMode = nightMode;

        LightingState lightingState = ((TouchBridge) this.settingsHolder.getStateAccessor()).owner.lightingState;
        lightingState.mode = nightMode;
        lightingState.apply();

        this.paletteManager.setPaletteTypeMode(type, nightMode);

        Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE");
        intent.putExtra("key_palette_type", type);
        // Listeners of the dispatched intent read the pair under these two extra keys.
        intent.putExtra("key_day_night_mode", nightMode);
        OverlayEvent intentType = OverlayEvent.PALETTE;
        MapManagerContext context = super.mapContext;
        context.dispatchIntent(intentType, intent);

        ((GestureBridge) this.paletteHolder.getSceneAccessor()).owner.sceneLayers.onPaletteChanged(type, nightMode);
    }

    public PaletteController(MapManagerContext context) {
        super(context);
    }
}
