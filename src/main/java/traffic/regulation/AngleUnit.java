/*
 * Angle units for regulation data, each with its text label.
 */
package traffic.regulation;

/** 規制角度単位種別
 * [ 「degree」「millisec」] */
public enum AngleUnit {
	/** 度　*/
	DEGREE("degree"),
	/** ミリ秒 */
	MILLI_SEC("millisec");

	public final String label;

	AngleUnit(String label) {
		this.label = label;
	}
}
