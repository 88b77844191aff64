/*
 * Zone kinds with text labels: zone30 and park.
 */
package traffic.regulation;

public enum ZoneType {
	/** ゾーン30を表す */
	ZONE30("zone30"),
	/** 公園を表す */
	PARK("park");

	public final String label;

	ZoneType(String label) {
		this.label = label;
	}
}
