package traffic.regulation;

/** 地図描画の優先度。 */
public enum MapDrawPriority {
	/** 標準 */
	DEFAULT
}
