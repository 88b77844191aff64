/*
 * Guidance step that stops route matching and then navigation, accepted only in the GuideRoad or
 * GuidePause state. prepare posts a no-op CleanupCallback. If a navigation callback is registered,
 * execute stops route matching through the service's positioning handler; otherwise it uses the
 * static facade. Either way it then stops navigation on the location source.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.navi.navigation.LocationSource;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.libra.core.LibraContext;

import app.error.InvalidStateException;
import app.guidance.NaviGuidanceController;
import app.guidance.ServiceAdapter;

import navigation.guidance.state.LibraState;

/**
 * CleanupStep。ルートマッチングを停止するためのステップ。
 *
 */
public final class CleanupStep implements GuidanceStep {

    @Override
    public boolean supports(@NonNull LibraState state) {
        // ガイダンス系で指令受付可能とする。
        return (state == LibraState.GuideRoad)
            || (state == LibraState.GuidePause);
    }

    @Override
    public void prepare(@NonNull LibraContext context) {
        // コールバックをドライバへ送信する。
        context.postDriverCallback(new CleanupCallback());
    }

    @Override
    public boolean execute(@NonNull LibraContext context) {
        LocationSource naviRoute = context.getNavigationHandler().navigation;
        if (naviRoute.navigationCallback != null) {
            // The casts assume the registered callback is a NaviGuidanceController whose listener
            // is a ServiceAdapter; any other type throws ClassCastException.
            ServiceAdapter serviceAdapter =
                (ServiceAdapter) ((NaviGuidanceController) naviRoute.navigationCallback).listener;
            try {
                // An InvalidStateException is swallowed here, so stopNavigation below still runs.
                serviceAdapter.service.requireLibraContext().getPositioningHandler().stopRouteMatching();
            } catch (InvalidStateException e) {
                // 停止できない状態の場合は何もしない。
            }
        } else {
            // リスナが未登録の場合は直接停止させる。
            NTNvRs6RouteMatchFacade.stopRouteMatching();
        }

        naviRoute.stopNavigation();
        // Reports success whichever stop path ran.
        return true;
    }
}
