package traffic.regulation;

/**
 * パレット切替時の地図タイルの更新方法: ALL_CLEAR drops the tiles at once, STEP_BY_STEP keeps them until each is reloaded.
 */
public enum PaletteRefreshStyle {
	ALL_CLEAR,
	STEP_BY_STEP
}
