/*
 * Picks the map drawing level: DEFAULT, or the detailed LEVEL2.
 */
package traffic.regulation;

public enum MapDrawPriority {
	DEFAULT,
	/** 市街地の詳細描画(注記は市街地テーブルを優先して読む) */
	LEVEL2
}
