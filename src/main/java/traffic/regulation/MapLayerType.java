package traffic.regulation;

/** グリッド表示するデータ層の種類。 */
public enum MapLayerType {
	/** 雨雲 */
	RAINFALL,
	/** 風 */
	WINDBLOW,
	/** 花粉 */
	POLLEN,
	/** 標高 */
	ELEVATION,
	/** 混雑 */
	CROWD_INFO
}
