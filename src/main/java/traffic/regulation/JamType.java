package traffic.regulation;

/** 渋滞度。The data's jam value is 1 for FINE, 2 for JAM and 3 for CONGESTION. */
public enum JamType {
	/** 不明 */
	UNKNOWN,
	/** 順調 */
	FINE,
	/** 混雑 */
	JAM,
	/** 渋滞 */
	CONGESTION,
	/** 大渋滞 */
	SUPER_CONGESTION
}
