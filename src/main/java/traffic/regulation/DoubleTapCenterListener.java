package traffic.regulation;

/**
 * ダブルタップ拡大の中心: the map centre, the pivot point, or the tapped point.
 */
public enum DoubleTapCenterListener {
	MAP_CENTER,
	PIVOT,
	TOUCH_FOCUS
}
