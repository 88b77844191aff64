/*
 * Base route step that installs a RouteGuidanceTask as the primary guidance resource, accepted in
 * GuideRoad and GuidePause. requireRoute validates the current primary. applyRoute swaps in the
 * next task and prepares the navigation state with its route. It restarts the simulation when a
 * secondary is active and navigation is not paused, saves the halfway route section, and leaves
 * destruction of the old primary to a driver callback. execute registers the step on its task,
 * sets resultCode 1001 and returns false for a task with isGuidance set or an incomplete route,
 * and otherwise applies the task.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import app.guidance.NaviGuidanceController;
import app.guidance.NotificationDriver;

import navigation.guidance.state.LibraState;

import route.guidance.RouteGuidanceTask;

/**
 * ルートを適用・設定するステップの基底実装。
 *
 */
public class RouteStepBase implements GuidanceStep {

    /** 適用するルート案内用のリソース群。*/
    public final RouteGuidanceTask guidanceRoute;

    /** 実行ステップの実行結果を表すコード。 */
    public int resultCode = 1003;

    /**
     * ルートを適用させる為のステップ。
     * @param routeResult 設定済みルート検索結果
     */
    public RouteStepBase(RouteGuidanceTask routeResult) {
        this.guidanceRoute = routeResult;
    }

    /**
     * 現在のプライマリリソースが案内中のルートとして適切か確認し、不適切なら例外を発行する。
     * @param context LibraContext
     * @return ナビゲーションリソースを返す
     * @throws IllegalStateException 状態が不適切の場合
     */
    public static @NonNull RouteGuidanceTask requireRoute(@NonNull LibraContext context) {

        // Checks run in order: null, then isGuidance, then findRoute with the context's search
        // identifier. The first failure throws IllegalStateException, and on success the method
        // returns the primary task, not the found holder.
        RouteGuidanceTask result = context.getPrimaryResource();
        NTRouteSummary.RouteSearchIdentifier searchIdentifier = context.getRouteSearchIdentifier();

        if (result == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }

        if (result.isGuidance) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }

        RouteResultHolder holder = result.findRoute(searchIdentifier);
        if (holder == null) {
            throw new IllegalStateException("unexpected sequence! navigation identifier search result is null.");
        }

        return result;
    }

    /**
     * 案内中のルートを次のルートに差し替える。
     * 差し替え前のリソースは、コールバック送信時に破棄する。
     * @param context LibraContext
     * @param nextRoute 適用するルートリソース
     */
    public static void applyRoute(@NonNull LibraContext context, @NonNull RouteGuidanceTask nextRoute) {
        // 現在のナビゲーションの状態を確認する。
        final RouteGuidanceTask current = requireRoute(context);

        // ナビゲーションに使っていたリソースを上書きする。
        context.setPrimaryResource(nextRoute, nextRoute.searchIdentifier);

        // ナビゲーションハンドラに渡す。
        NaviGuidanceController navigationHandler = context.getNavigationHandler();
        // Looks the route up by the new task's own identifier, which setPrimaryResource has just
        // made the context's identifier too. The old primary was captured by requireRoute before
        // that swap.
        RouteResultHolder navigationRoute = nextRoute.findRoute(nextRoute.searchIdentifier);
        // Reset to 0 for the new route; PauseStep later sends this field in its SetIdAction on
        // resume.
        navigationHandler.navigation.startFloorIndex = 0;
        navigationHandler.navigation.navigationState.prepareRoute(navigationRoute);

        // 一時停止中でなく、セカンダリソースが作動している場合のみルート適用。
        if (!context.getNavigationHandler().paused && context.isSecondaryActive()) {
            // Simulation restarts at index 0; on success the secondary points at nextRoute, and on
            // failure it is cleared.
            boolean resume = context.getRouteSimulationHandler().startRoute(
                    nextRoute.findRoute(nextRoute.searchIdentifier), 0);
            if (resume) {
                context.setSecondaryResource(nextRoute);
            } else {
                // 再開に失敗したらセカンダリを消す。
                context.clearSecondaryResource();
            }
        }

        // 途中案内候補を設定する。
        RouteResultHolder sectionRoute = nextRoute.findRoute(nextRoute.searchIdentifier);
        // routeSection stays null when there is no holder or no route result, and that null is
        // still passed to saveHalfwayRouteSection.
        NTRouteSection routeSection = null;
        if (sectionRoute != null) {
            NTNvRouteResult routeResult = sectionRoute.routeResult;
            if (routeResult != null) {
                routeSection = routeResult.getRouteSection();
            }
        }
        context.getNavigationHandler().saveHalfwayRouteSection(routeSection);

        // 差し替え前のリソースを破棄する。
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // The replaced primary is destroyed only when the driver runs this callback, and
                // only if its enabled flag is still set at that moment.
                if (current.enabled) {
                    current.destroy();
                }
            }
        });
    }

    @Override
    public final boolean supports(@NonNull LibraState state) {
        // Declared final, so RerouteStep and any other subclass accept exactly these two states.
        return state == LibraState.GuideRoad
            || state == LibraState.GuidePause;
    }

    /**
     * コールバックを送信し、派生リソースが存在する場合は破棄する。
     */
    @Override
    public void prepare(@NonNull LibraContext context) {
        // Destruction is deferred to the driver and happens only if the task is enabled when the
        // callback runs.
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // 派生リソースが存在する場合のみ、それをクリアする。
                if (guidanceRoute.enabled) {
                    guidanceRoute.destroy();
                }
            }
        });
    }

    @Override
    public boolean execute(@NonNull LibraContext context) {
        final RouteGuidanceTask current = guidanceRoute;
        // 別スレッドで派生リソースが競合する可能性をチェック。
        current.register(this);
        // register and unregister bracket the whole check-and-apply, so the step is unregistered
        // even when applyRoute throws.
        try {
            // 処理の有効性をチェックする。
            boolean valid = (!current.isGuidance) && (current.hasCompleteRoute());
            if (!valid) {
                // 1001 marks a rejected task; a successful run leaves the initial 1003.
                resultCode = 1001;
                return false;
            }

            // ルート検索結果を適用する。
            applyRoute(context, current);
        } finally {
            // 派生リソースのライフサイクルチェック処理を解除する。
            current.unregister(this);
        }

        // Reaching here means applyRoute completed without throwing.
        return true;
    }
}
