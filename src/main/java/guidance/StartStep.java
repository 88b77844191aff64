/*
 * Guidance step that starts navigation on a RouteGuidanceTask from the Normal or FollowRoad state.
 * After validating the task, execute either resumes guidance at startIndex through the navigation
 * handler or starts fresh. A fresh start registers the handler on the task, stops current
 * navigation, stores the task as routeSession and starts navigation on its route. If simulating is
 * set, it then starts the route simulation and stores the task as the secondary resource.
 * resultCode becomes 1001 for an invalid task or 1002 for a failed start, and stays 1004
 * otherwise.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.libra.core.LibraContext;

import app.guidance.NaviGuidanceController;
import app.guidance.NotificationDriver;

import navigation.guidance.state.LibraState;

import route.guidance.RouteGuidanceTask;

/**
 * ナビゲーション開始ステップ。
 *
 */
public final class StartStep implements GuidanceStep {

    /** ナビゲーション案内用のリソース群。*/
    public final RouteGuidanceTask guidanceRoute;

    /** 案内を再開する位置。設定されていない場合は -1。 */
    public int startIndex = -1;
    /** シミュレーション処理 */
    public boolean simulating;
    /** ナビゲーション開始処理時に使用するエクステンション */
    public NTNavigationExtensionGuidance extensionGuidance;
    /**
     * 実行ステップの実行結果を表すコード。
     **/
    public int resultCode = 1004;

    /**
     * @param routeResult 設定済みルート検索結果
     */
    public StartStep(RouteGuidanceTask routeResult) {
        this.guidanceRoute = routeResult;
    }

    /**
     * 実行可能か (対応ステートか) 調べる。
     *
     * 通常状態かフォロー状態である場合のみ実行可能。
     */
    @Override
    public boolean supports(@NonNull LibraState state) {
        return state == LibraState.Normal
            || state == LibraState.FollowRoad;
    }

    /**
     * サービスへコールバックを転送する。
     */
    @Override
    public void prepare(@NonNull LibraContext context) {
        // コールバックをドライバへ送信する。
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // 通知する内容はない。
            }
        });
    }

    /**
     * ナビゲーションを開始する。<br>
     * シミュレーションが指定されている場合は、ルートシミュレーションも開始する。
     */
    @Override
    public boolean execute(@NonNull LibraContext context) {
        final RouteGuidanceTask current = guidanceRoute;
        // 別スレッドで派生リソースが競合する可能性をチェック。
        current.register(this);
        try {
            // 処理の有効性をチェックする。
            boolean valid = (current.hasCompleteRoute()) && (!current.isGuidance);
            if (!valid) {
                resultCode = 1001;
                return false;
            }

            // -1 is the only value meaning no resume position; any other value, including other
            // negatives, takes the resume path.
            boolean hasStartIndex = startIndex != -1;
            if (hasStartIndex) {
                //ルート案内の再開としてスタート
                boolean complete= context.getNavigationHandler().startGuidance(current, extensionGuidance, startIndex);
                if (!complete) {
                    resultCode = 1002;
                    return false;
                }
            } else {
                // プライマリとして案内を開始する。
                NaviGuidanceController navigation = context.getNavigationHandler();
                // The handler is registered on the task first, and every failure path below must
                // undo it.
                current.register(navigation);
                boolean complete;
                try {
                    // Existing navigation is stopped before the new session is stored.
                    navigation.stopNavigation();
                    navigation.routeSession = current;
                    complete = navigation.navigation.startNavigation(
                        current.findRoute(current.searchIdentifier), current.searchIdentifier, null, null);
                } catch (Throwable e) {
                    // Any throwable rolls back routeSession and the handler's registration and is
                    // rethrown; the outer finally still unregisters the step.
                    navigation.routeSession = null;
                    current.unregister(navigation);
                    throw e;
                }
                // A false result rolls back the same two changes and records 1002.
                if (!complete) {
                    // 開始に失敗した場合は登録を解除する。
                    navigation.routeSession = null;
                    current.unregister(navigation);
                    resultCode = 1002;
                    return false;
                }
            }

            if (simulating) {
                // Simulation starts at the resume index when one was given, otherwise at 0.
                int id = hasStartIndex ? startIndex : 0;
                // シミュレーションを開始する。
                boolean resume = context.getRouteSimulationHandler().startRoute(
                    current.findRoute(current.searchIdentifier), id);
                if (resume) {
                    // 結果を保持させる。
                    context.setSecondaryResource(current);
                } else {
                    // This throws instead of returning false, and the navigation already started
                    // above is not stopped here.
                    throw new IllegalStateException("Route simulation failed to start.");
                }
            }
        } finally {
            // 派生リソースのライフサイクルチェック処理を解除する。
            current.unregister(this);
        }

        // Success leaves resultCode at its initial 1004.
        return true;
    }
}
