package traffic.regulation;

/**
 * 表示位置の基準点: the nine points of a 3x3 grid over an icon or label, row by row from the top
 * left, so ordinal() is the grid index.
 */
public enum Anchor {
	/** 左上 */
	TOP_LEFT,
	/** 上 */
	TOP,
	/** 右上 */
	TOP_RIGHT,
	/** 左 */
	LEFT,
	/** 中央 */
	CENTER,
	/** 右 */
	RIGHT,
	/** 左下 */
	BOTTOM_LEFT,
	/** 下 */
	BOTTOM,
	/** 右下 */
	BOTTOM_RIGHT
}
