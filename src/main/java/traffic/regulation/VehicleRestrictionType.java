package traffic.regulation;

/** 車両規制の種類 */
public enum VehicleRestrictionType {
	/** 通行止め */
	CLOSED(0x01),
	/** 進入禁止 */
	NO_ENTRY(0x02),
	/** 高さ制限 */
	HEIGHT(0x03),
	/** 幅制限 */
	WIDTH(0x04),
	/** 重量制限 */
	WEIGHT(0x05),
	/** 危険物制限 */
	DANGEROUS_OBJECTS(0x06);

	/**
	 * Codes start at 1; no constant has code 0.
	 */
	public final int code;

	VehicleRestrictionType(int code) {
		this.code = code;
	}
}
