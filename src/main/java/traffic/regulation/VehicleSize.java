package traffic.regulation;

public enum VehicleSize {
	/** 未定義 */
	UNDEF(0x00),
	/** 普通 */
	STANDARD(0x01),
	/** 中型 */
	MIDDLE(0x02),
	/** 特大 */
	SPECIAL(0x03),
	/** 大型 */
	LARGE(0x04),
	/** 普通（トラック） */
	STANDARD_TRUCK(0x05),
	/** 中型（トラック） */
	MIDDLE_TRUCK(0x06),
	/** 特大（トラック） */
	SPECIAL_TRUCK(0x07),
	/** 大型（トラック） */
	LARGE_TRUCK(0x08),
	/** 大型特殊 */
	LARGE_SPECIAL(0x09),
	/** 小型特殊 */
	SMALL_SPECIAL(0x0A),
	/** 軽車両 */
	LIGHT(0x0B),
	/** 準中型 */
	SEMIMIDDLE(0x0D),
	/** 準中型（トラック） */
	SEMIMIDDLE_TRUCK(0x0E);

	/**
	 * Codes skip 0x0C, so a code cannot be used as an ordinal or array index.
	 */
	public final int code;

	VehicleSize(int code) {
		this.code = code;
	}
}
