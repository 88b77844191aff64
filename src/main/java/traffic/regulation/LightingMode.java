/*
 * Lighting modes whose codes step by 0x10: 0x00, 0x10, 0x20.
 */
package traffic.regulation;

public enum LightingMode {
	/** 昼モード　*/
	DAY(0x00),
	/** 夜モード */
	NIGHT(0x10),
	/** 灯火自動モード */
	AUTOMATIC(0x20);

	public final int code;

	LightingMode(int code) {
		this.code = code;
	}
}
