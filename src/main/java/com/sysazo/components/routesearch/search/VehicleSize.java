package com.sysazo.components.routesearch.search;

/**
 * 車両のサイズタイプ<br>
 */
public enum VehicleSize implements NTRouteSection.ValueSource {
	/** 不明 */
	UNDEF(0),
	/** 普通自動車 */
	STANDARD(1),
	/** 中型自動車 */
	MIDDLE(2),
	/** 大型特殊自動車 */
	SPECIAL(3),
	/** 大型自動車 */
	LARGE(4),
	/** 普通自動車(ナビトラック) */
	STANDARD_TRUCK(5),
	/** 中型自動車(ナビトラック) */
	MIDDLE_TRUCK(6),
	/** 大型特殊自動車(ナビトラック) */
	SPECIAL_TRUCK(7),
	/** 大型自動車(ナビトラック) */
	LARGE_TRUCK(8),
	/** 大型大型特殊車(リアル) */
	LARGE_SPECIAL(9),
	/** 小型大型特殊車(リアル) */
	SMALL_SPECIAL(10),
	/** 軽車両 */
	LIGHT(11),
	/** 準中型自動車 */
	SEMIMIDDLE(13),
	/** 準中型自動車(ナビトラック) */
	SEMIMIDDLE_TRUCK(14),
	/** 原動機付自転車 */
	MOTORIZED_BICYCLE(20),
	/** 小型自動二輪車 */
	SMALL_BIKE(21),
	/** 普通自動二輪車 */
	STANDARD_BIKE(22),
	/** 大型自動二輪車 */
	LARGE_BIKE(23);

	/**
	 * Numbers are not contiguous: 12 and 15 to 19 are unused. SEMIMIDDLE has ordinal 12 but value
	 * 13, so use getValue(), not ordinal().
	 */
	public final int value;

	VehicleSize(int value) {
		this.value = value;
	}

	@Override
	public final int getValue() {
		return value;
	}

}
