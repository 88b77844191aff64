/*
 * Bus categories, each carrying its lowercase text label in the public label field.
 */
package traffic.regulation;

public enum BusType {
	/** 循環バス */
	SHUTTLE_BUS("shuttle_bus"),
	/** 路線バス */
	LOCAL_BUS("local_bus"),
	/** 高速バス */
	HIGHWAY_BUS("highway_bus"),
	/** その他 */
	OTHER_BUS("other_bus"),
	/** 特殊 */
	SPECIAL_BUS("special_bus"),
	/** コンタクトバス */
	CONTACT_BUS("contact_bus");

	public final String label;

	BusType(String label) {
		this.label = label;
	}
}
