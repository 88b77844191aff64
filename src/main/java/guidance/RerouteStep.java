/*
 * Route step that replaces the guided route with a rerouted RouteGuidanceTask, accepted in the
 * GuideRoad and GuidePause states inherited from RouteStepBase. prepare destroys the held task,
 * clears suspension and posts a no-op callback. execute registers itself on the task and rejects a
 * task that has isGuidance set or lacks a complete route. It then clears suspension, posts a
 * callback, copies the current primary's enabled flag onto the new task and applies it. It
 * unregisters in a finally block.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;
import app.guidance.RouteSectionContext;

import route.guidance.RouteGuidanceTask;

/**
 * リルートステップ。<br>
 * リルート実行に成功すると、コールバックを送信し、ルートを適用する。
 *
 */
public final class RerouteStep extends RouteStepBase {

    /** 目的地とするルートセクション情報。*/
    public final RouteSectionContext destination;

    /**
     * 目的地に応じてリルートを行うステップを作成する。<br>
     * @param destination 目的地となるルートセクション情報
     * @param routeResult ルート検索結果
     */
    public RerouteStep(@NonNull RouteSectionContext destination, @NonNull RouteGuidanceTask routeResult) {
        super(routeResult);
        this.destination = destination;
    }

    /**
     * {@inheritDoc}<br><br>
     * - リソースを破棄し、サスペンドをクリアしてからコールバックを送信する。
     */
    @Override
    public void prepare(@NonNull LibraContext context) {
        // Unlike the base prepare, this destroys the task at once, whether or not enabled is set.
        guidanceRoute.destroy();

        // サスペンドをクリアする。
        context.clearSuspended();

        // コールバックを送信。
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // 通知する内容はない。
            }
        });
    }

    /**
     * {@inheritDoc}<br><br>
     * - サスペンドをクリアし、コールバックを送信してからリルート結果を適用する。
     */
    @Override
    public boolean execute(@NonNull final LibraContext context) {
        final RouteGuidanceTask current = guidanceRoute;
        // 別スレッドで派生リソースが競合する可能性をチェック。
        current.register(this);
        // The step stays registered on the task until the finally block, so it is unregistered
        // even when requireRoute or applyRoute throws IllegalStateException.
        try {
            // 処理の有効性をチェックする。
            boolean valid = (!current.isGuidance) && (current.hasCompleteRoute());
            if (!valid) {
                // A rejected task returns false without changing resultCode, which keeps the base
                // default 1003.
                return false;
            }

            // サスペンドをクリアする。
            context.clearSuspended();

            // リルートのコールバックを送信する。
            context.postDriverCallback(new LibraContext.DriverCallback() {
                @Override
                public void onDriverReady(@NonNull NotificationDriver driver) {
                    // 通知する内容はない。
                }
            });

            // 現在のリソースの有効状態を引き継ぐ。
            current.enabled = requireRoute(context).enabled;
            // リルート結果を適用する。
            applyRoute(context, current);
        } finally {
            // 派生リソースのライフサイクルチェック処理を解除する。
            current.unregister(this);
        }

        // requireRoute runs before applyRoute, so a missing or invalid primary throws
        // IllegalStateException instead of returning false.
        return true;
    }

}
