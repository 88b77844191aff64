package traffic.regulation;

/**
 * 詳細道路種別。 Read from the map data's road_type code: 1 and 2 expressways, 3 national roads,
 * 4 major local roads, 5 prefectural roads, anything else minor roads.
 */
public enum DetailRoadType {
	/** 高速道路 */
	EXPRESS,
	/** 国道 */
	NATIONAL,
	/** 主要地方道 */
	MAJOR_LOCAL,
	/** 都道府県道 */
	PREFECTURE,
	/** その他の道路 */
	MINOR;

	public static DetailRoadType fromValue(int value) {
		switch (value) {
			case 1:
			case 2:
				return EXPRESS;
			case 3:
				return NATIONAL;
			case 4:
				return MAJOR_LOCAL;
			case 5:
				return PREFECTURE;
			default:
				return MINOR;
		}
	}

	/** Same as fromValue. */
	public static DetailRoadType convert(int value) {
		return fromValue(value);
	}
}
