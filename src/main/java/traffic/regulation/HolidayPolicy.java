/*
 * How holidays are treated, with integer codes and a lookup from code back to constant.
 */
package traffic.regulation;

public enum HolidayPolicy {
	/** 除外（平日扱い）*/
	EXCLUDE_HOLIDAYS(0x00),
	/** 指定（休日扱い）*/
	INCLUDE_HOLIDAYS(0x01),
	/** 無視 */
	IGNORE_HOLIDAYS(0x02);

	public final int code;

	HolidayPolicy(int code) {
		this.code = code;
	}

	/**
	 * Linear search over values; any code other than 0, 1 or 2 returns null, e.g. fromCode(5).
	 */
	public static HolidayPolicy fromCode(int code) {
		for (HolidayPolicy policy : HolidayPolicy.values()) {
			if (code == policy.code) {
				return policy;
			}
		}
		return null;
	}
}
