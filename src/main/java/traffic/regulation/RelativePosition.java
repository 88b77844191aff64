package traffic.regulation;

/** 吹き出しを置くマーカーからの位置。 */
public enum RelativePosition {
	/** 上 */
	ABOVE,
	/** 下 */
	BELOW,
	/** 左 */
	LEFT_OF,
	/** 右 */
	RIGHT_OF
}
