/*
 * Route search settings: a fixed search mode, plus mutable flags, primary and secondary guidance
 * tasks, and the route search identifier.
 */
package app.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.route.NTRouteSummary;

import logging.AppLog;

import route.guidance.RouteGuidanceTask;

public final class RouteSearchConfig {
	public final RouteSearchMode mode;
	public boolean hasRoute;
	public RouteGuidanceTask primaryCallback;
	public RouteGuidanceTask secondaryCallback;
	public NTRouteSummary.RouteSearchIdentifier routeSearchId;
	public boolean reroutePending;

	public RouteSearchConfig(@NonNull RouteSearchMode mode) {
		this.mode = mode;
	}

	static {
		// Computes the log tag when the class loads, but does not store it.
		AppLog.tagOf(RouteSearchConfig.class);
	}
}
