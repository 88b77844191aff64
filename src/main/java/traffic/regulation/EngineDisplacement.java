/*
 * Engine displacement classes; each label holds the class's upper bound in cc as text, except
 * ABOVE_400CC, whose label is 400.
 */
package traffic.regulation;

public enum EngineDisplacement {
	/** 50ccまで　*/
	LESS_50CC("49"),
	/** 125ccまで */
	LESS_125CC("124"),
	/** 250ccまで */
	LESS_250CC("249"),
	/** 400ccまで */
	LESS_400CC("399"),
	/** 400cc超 */
	ABOVE_400CC("400");

	public final String label;

	EngineDisplacement(String label) {
		this.label = label;
	}
}
