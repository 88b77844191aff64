/*
 * Base for drivers that start and stop guidance, receive navigation, guidance and route change
 * events, and show or clear notifications for route guidance tasks.
 */
package app.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.NTRouteSection;

import app.error.InvalidStateException;
import app.guidance2.GuidanceHolder;
import app.guidance2.GuidePointImpl;
import guidance.RouteStepBase;
import logging.AppLog;
import media.MediaGuideBase;
import route.guidance.RouteGuidanceTask;

public abstract class NotificationDriver {

	public abstract void start();
	public abstract void stop();

	public abstract void onNavigationEvent(@NonNull MediaGuideBase guide);

	public abstract void onGuidanceUpdate(
		@NonNull GuidePointImpl point, @NonNull GuidanceHolder guidance,
		@NonNull com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus guidable);

	public abstract void onRouteChanged(@NonNull NTRouteSection route);

	// 通知
	public abstract void showNotification(@NonNull RouteGuidanceTask task, int type);
	public abstract void clearNotification();

	/**
	 * Posts a route step for the task to the LibraryService singleton; when the service reports an
	 * invalid state, the error is logged and the task is destroyed.
	 */
	public static void rerouteWith(final NotificationDriver layer, RouteGuidanceTask task) {
		try {
			LibraryService.getInstance().post(new RouteStepBase(task));
		} catch (final InvalidStateException e) {
			AppLog.error("AbsLibraNotificationDriver", "reroute: ", e);
			task.destroy();
		}
	}
}
