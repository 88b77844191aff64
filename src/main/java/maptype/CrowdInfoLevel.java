package maptype;

/**
 * 混雑度の段階(1〜9, LEVEL_NONE). gridLevel is the number the native crowd renderer gives for a grid.
 */
public enum CrowdInfoLevel {
	LEVEL_1(1),
	LEVEL_2(2),
	LEVEL_3(3),
	LEVEL_4(4),
	LEVEL_5(5),
	LEVEL_6(6),
	LEVEL_7(7),
	LEVEL_8(8),
	LEVEL_9(9),
	LEVEL_NONE(0);

	public final int gridLevel;

	CrowdInfoLevel(int gridLevel) {
		this.gridLevel = gridLevel;
	}
}
