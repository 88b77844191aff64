package traffic.regulation;

public enum Direction {
	/** 不明 */
	UNKNOWN(0x00),
	/** 上り線 */
	UP(0x01),
	/** 下り線 */
	DOWN(0x02),
	/** 内回り */
	INSIDE(0x03),
	/** 外回り */
	OUTSIDE(0x04),
	/** 東行き */
	TO_EAST(0x05),
	/** 西行き */
	TO_WEST(0x06),
	/** 南行き */
	TO_SOUTH(0x07),
	/** 北行き */
	TO_NORTH(0x08);

	/**
	 * Code 0 is UNKNOWN; real directions use codes 1 to 8.
	 */
	public final int code;

	Direction(int code) {
		this.code = code;
	}
}
