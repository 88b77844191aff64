/*
 * Single constant whose label is always signal, set by the no-argument constructor.
 */
package traffic.regulation;

public enum SignalSource {
	/** 信号 */
	SIGNAL;

	public final String label;

	SignalSource() {
		this.label = "signal";
	}
}
