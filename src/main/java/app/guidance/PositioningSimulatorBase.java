/*
 * Base for simulators such as PositioningSimulator and SimulationNavigator: it holds the listener,
 * an interval setting split into default and pending, and the current zoom setting, and it
 * declares the control methods. Starter settings are only queued in pendingSetting until a
 * subclass promotes them when a route starts. A dynamic setting is stored at once but reaches
 * updateState only when minZoom or maxZoom differs from the previous setting.
 */
package app.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import logging.AppLog;
import settings.IntervalSetting;
import settings.SettingsProvider;
import settings.ZoomSetting;

public abstract class PositioningSimulatorBase implements SettingsProvider {

    static {
        AppLog.tagOf(PositioningSimulatorBase.class);
    }

    public abstract void updateState(@NonNull ZoomSetting state);

    @Nullable
    public SimulationListener listener;

    @NonNull
    public IntervalSetting defaultSetting = new IntervalSetting();

    @Nullable
    public IntervalSetting pendingSetting;

    @Nullable
    public ZoomSetting currentState;

    public abstract boolean startRoute(@NonNull com.sysazo.components.routesearch.route.RouteResultHolder route, int floorIndex);

    public abstract boolean cancelRoute();

    public abstract void stop();

    public abstract boolean pause();

    public abstract boolean resume();

    public abstract boolean isReady();

    public abstract boolean isRunning();

    @NonNull
    @Override
    public final AbsLibraStarterSetting getStarterSetting() {
        // must be cloned
        final IntervalSetting nearest = this.pendingSetting != null ? this.pendingSetting : this.defaultSetting;
        return new IntervalSetting(nearest);
    }

    @Override
    public final void setStarterSetting(@NonNull final AbsLibraStarterSetting starterSetting) {
        this.pendingSetting = new IntervalSetting((IntervalSetting) starterSetting);
    }

    @NonNull
    @Override
    public final AbsLibraDynamicSetting getDynamicSetting() {
        // Built from currentState, which stays null until the first setDynamicSetting.
        return new ZoomSetting(this.currentState);
    }

    @Override
    public final void setDynamicSetting(@NonNull AbsLibraDynamicSetting dynamicSetting) {
        final ZoomSetting before = this.currentState;
        final ZoomSetting after = this.currentState = new ZoomSetting((ZoomSetting) dynamicSetting);

        // The first call always reaches updateState because before is null; a later call with
        // equal bounds, for example 20/80 followed by 20/80, stops here.
        if (before != null && before.minZoom == after.minZoom && before.maxZoom == after.maxZoom) {
            return;
        }

        updateState(after);
    }

    public interface SimulationListener {
    }
}
