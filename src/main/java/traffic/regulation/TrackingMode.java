package traffic.regulation;

/** 地図の現在地追従モード。 */
public enum TrackingMode {
	/** 追従しない */
	NONE,
	/** 現在地に追従 */
	FOLLOW,
	/** 現在地に追従、進行方向を上 */
	FOLLOW_HEADINGUP,
	/** 現在地に追従、北を上 */
	FOLLOW_NORTHING,
	/** スクロール中 */
	SCROLLING
}
