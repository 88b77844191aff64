/*
 * Severity levels with codes 0 to 4, LEVEL_NONE being 0.
 */
package traffic.regulation;

public enum SeverityLevel {
	/** なし */
	LEVEL_NONE(0x00),
	LEVEL_1(0x01),
	LEVEL_2(0x02),
	LEVEL_3(0x03),
	LEVEL_4(0x04);

	public final int code;

	SeverityLevel(int code) {
		this.code = code;
	}
}
