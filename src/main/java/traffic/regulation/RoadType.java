package traffic.regulation;

/** 道路種別: 一般道路か高速道路か。 */
public enum RoadType {
	/** 一般道路 */
	ORDINARY,
	/** 高速道路 */
	EXPRESS;

	/** The name some map managers use for ORDINARY. */
	public static final RoadType NORMAL = ORDINARY;

	/** From the map data's road_type code, as in DetailRoadType: expressways are EXPRESS. */
	public static RoadType fromValue(int value) {
		return DetailRoadType.fromValue(value) == DetailRoadType.EXPRESS ? EXPRESS : ORDINARY;
	}

	/** Same as fromValue. */
	public static RoadType convert(int value) {
		return fromValue(value);
	}
}
