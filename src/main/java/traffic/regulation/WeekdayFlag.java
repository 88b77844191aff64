package traffic.regulation;

public enum WeekdayFlag {
	/** 祝 */
	HOLIDAY(0x01),
	/** 日 */
	SUNDAY(0x02),
	/** 土 */
	SATURDAY(0x04),
	/** 金 */
	FRIDAY(0x08),
	/** 木 */
	THURSDAY(0x10),
	/** 水 */
	WEDNESDAY(0x20),
	/** 火 */
	TUESDAY(0x40),
	/** 月 */
	MONDAY(0x80);

	/**
	 * Each bit is distinct, so several days can be OR-ed into one byte mask.
	 */
	public final int bit;

	WeekdayFlag(int bit) {
		this.bit = bit;
	}
}
