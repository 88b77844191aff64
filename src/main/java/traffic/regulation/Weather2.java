package traffic.regulation;

public enum Weather2 {
	/** なし */
	NONE(0x00),
	/** 晴れ */
	SUNNY(0x01),
	/** 曇り */
	CLOUDY(0x04),
	/** 雨 */
	RAINY(0x07),
	/** 雨または雪 */
	RAINY_OR_SNOWY(0x0A),
	/** 雪 */
	SNOWY(0x0D);

	/**
	 * Codes are sparse (0, 1, 4, 7, 0x0A, 0x0D), so ordinal() does not match code.
	 */
	public final int code;

	Weather2(int code) {
		this.code = code;
	}
}
