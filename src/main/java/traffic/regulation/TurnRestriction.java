/*
 * Turn restriction kinds. Codes 0x00 to 0x06 are plain restrictions, and 0x80 to 0x86 are the same
 * seven kinds limited to specific time periods, so code & 0x7F gives the plain kind's code (0x83
 * gives 0x03, LEFT_TURN_ONLY).
 */
package traffic.regulation;

public enum TurnRestriction {
	/** 一般 */
	GENERAL(0x00),
	/** 直進のみ */
	STRAIGHT_ONLY(0x01),
	/** 右折のみ */
	RIGHT_TURN_ONLY(0x02),
	/** 左折のみ */
	LEFT_TURN_ONLY(0x03),
	/**  左折除外 */
	EXCEPT_LEFT_TURN(0x04),
	/** 右折除外 */
	EXCEPT_RIGHT_TURN(0x05),
	/** 直進除外 */
	EXCEPT_STRAIGHT(0x06),
	/**特定時間帯：一般	 */
	SPECIFIC_TIME_PERIODS_GENERAL(0x80),
	/** 特定時間帯：直進のみ*/
	SPECIFIC_TIME_PERIODS_STRAIGHT_ONLY(0x81),
	/**特定時間帯：右折のみ */
	SPECIFIC_TIME_PERIODS_RIGHT_TURN_ONLY(0x82),
	/**特定時間帯：左折のみ */
	SPECIFIC_TIME_PERIODS_LEFT_TURN_ONLY(0x83),
	/** 特定時間帯：左折除外*/
	SPECIFIC_TIME_PERIODS_EXCEPT_LEFT_TURN(0x84),
	/** 特定時間帯：右折除外*/
	SPECIFIC_TIME_PERIODS_EXCEPT_RIGHT_TURN(0x85),
	/** 特定時間帯：直進除外*/
	SPECIFIC_TIME_PERIODS_EXCEPT_STRAIGHT(0x86);

	public final int code;

	TurnRestriction(int code) {
		this.code = code;
	}
}
