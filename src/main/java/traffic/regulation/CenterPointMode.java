package traffic.regulation;

/**
 * 拡大縮小・回転の中心: the map centre, the pivot point, or the touch focus.
 */
public enum CenterPointMode {
	MAP_CENTER,
	PIVOT,
	TOUCH_FOCUS
}
