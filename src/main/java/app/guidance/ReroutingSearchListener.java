/*
 * Route check task built from a sub-route search parameter; each route it processes is handed to
 * NotificationDriver.rerouteWith together with its owning driver.
 */
package app.guidance;

import androidx.annotation.NonNull;

import route.guidance.RouteCheckTask;
import route.guidance.RouteGuidanceTask;

/** 再探索結果を通知ドライバへ渡す */
public final class ReroutingSearchListener extends RouteCheckTask {

	public final NotificationDriver owner;

	public ReroutingSearchListener(NotificationDriver guidance2,
			final com.sysazo.components.routesearch.search.SubRouteParam searchParam) {
		super();
		owner = guidance2;
		this.request = searchParam;
	}

	@Override
	public final void processRoute(@NonNull RouteGuidanceTask task) {
		NotificationDriver.rerouteWith(owner, task);
	}
}
