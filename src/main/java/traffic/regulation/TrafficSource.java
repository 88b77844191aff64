package traffic.regulation;

/**
 * 交通情報の出所: VICS or probe data.
 */
public enum TrafficSource {
	VICS,
	PROBE
}
