/*
 * Restriction kinds with non-contiguous codes: 0x01, 0x20, 0x22.
 */
package traffic.regulation;

/** 規制種別 */
public enum RestrictionKind {
	/** 閉鎖 */
	CLOSED(0x01),
	/** 車間規制 */
	TANDEM_REGULATION(0x20),
	/** 排気量規制 */
	DISPLACEMENT_REGULATION(0x22);

	public final int code;

	RestrictionKind(int code) {
		this.code = code;
	}
}
