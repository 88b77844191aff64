/*
 * Road surface conditions with codes 0 to 4, where NONE means no condition.
 */
package traffic.regulation;

public enum RoadSurfaceState {
	/** 無し */
	NONE(0x00),
	/** 良好 */
	FINE(0x01),
	/** シャーベット */
	SHERBET(0x02),
	/** 凍結 */
	FROZEN(0x03),
	/** 圧雪 */
	COMPACTED_SNOW(0x04);

	public final int code;

	RoadSurfaceState(int code) {
		this.code = code;
	}
}
