package traffic.regulation;

/** スポット文字の配置: 標準、ルート沿い、ルート外。 */
public enum LabelAnchor {
	/** 標準 */
	DEFAULT,
	/** ルート沿い */
	ALONG_ROUTE,
	/** ルート外 */
	OFF_ROUTE
}
