package app.guidance;

/**
 * The kind of road a guided route section runs on: an expressway or a local road.
 */
public enum RouteSectionContext {
	/** 高速道路 */
	HIGHWAY,
	/** 一般道路 */
	LOCAL
}
