/*
 * Guidance step, accepted only in GuideRoad, that halts any active secondary resource and then
 * stops navigation on the navigation handler's location source. prepare posts a no-op
 * GuideRoadCallback. execute always returns true.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import navigation.guidance.state.LibraState;

/**
 * GuideRoadへの切り替え実行ステップ。
 *
 */
public final class GuideRoadStep implements GuidanceStep {

    /**
     * {@inheritDoc}<br><br>
     * - ステートが {@code GuideRoad} の場合のみ実行できる。
     */
    @Override
    public boolean supports(@NonNull LibraState state) {
        return state == LibraState.GuideRoad;
    }

    /**
     * {@inheritDoc}<br><br>
     * - ドライバへコールバックを通知する。
     */
    @Override
    public void prepare(@NonNull LibraContext context) {
        boolean hasLocation = (context.getNavigationHandler().paused);
        // コールバックをドライバへ送信する。
        context.postDriverCallback(new GuideRoadCallback());
    }

    /**
     * {@inheritDoc}<br><br>
     * - セカンダリリソースを停止し、ルートマッチャをリセットする。
     */
    @Override
    public boolean execute(@NonNull LibraContext context) {
        // セカンダリリソースを中止する。
        if (context.isSecondaryActive()) {
            // If the secondary is active but its simulation is not ready, it is released by
            // clearing instead of being stopped.
            if (context.getRouteSimulationHandler().isReady()) {
                context.getRouteSimulationHandler().stop();
            } else {
                context.clearSecondaryResource();
            }
        }

        // ルートマッチャをリセットする。
        context.getNavigationHandler().navigation.stopNavigation();
        return true;
    }

}
