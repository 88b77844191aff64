/*
 * Display modes for regulation maps, each with its lowercase text label.
 */
package traffic.regulation;

/** 通行規制地図表示モード。<br>
 * [ 「default」「add_closed_all」] */
public enum RegulationMode {
	DEFAULT("default"),
	ADD_CLOSED_ALL("add_closed_all");

	public final String label;

	RegulationMode(String label) {
		this.label = label;
	}
}
