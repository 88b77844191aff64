package traffic.regulation;

/**
 * 風速の段階(1〜15, UNKNOWN). level is the number the native wind speed renderer uses for the grid.
 */
public enum ItemBinding {
	LEVEL_1(1),
	LEVEL_2(2),
	LEVEL_3(3),
	LEVEL_4(4),
	LEVEL_5(5),
	LEVEL_6(6),
	LEVEL_7(7),
	LEVEL_8(8),
	LEVEL_9(9),
	LEVEL_10(10),
	LEVEL_11(11),
	LEVEL_12(12),
	LEVEL_13(13),
	LEVEL_14(14),
	LEVEL_15(15),
	UNKNOWN(-1);

	public final int level;

	ItemBinding(int level) {
		this.level = level;
	}
}
