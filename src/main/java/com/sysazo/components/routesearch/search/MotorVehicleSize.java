/*
 * Vehicle size class mapped to integer codes; car sizes run 0 to 5, while the moped and motorcycle
 * members jump to 99 and 100.
 */
package com.sysazo.components.routesearch.search;

/**
 * 車両のサイズタイプ<br>
 */
public enum MotorVehicleSize implements NTRouteSection.ValueSource {

	/** 不明 */
	UNDEF(0),
	/** 軽自動車 */
	LIGHT(1),
	/** 普通自動車 */
	STANDARD(2),
	/** 中型自動車 */
	MIDDLE(3),
	/** 大型自動車 */
	LARGE(4),
	/** 超大型自動車 */
	SUPER_LARGE(5),
	/** 原動機付自転車 */
	MOPED(99),
	/** 自動二輪車(原動機付自転車を除く) **/
	MOTORCYCLE(100);

	MotorVehicleSize(int value) {
		this.value = value;
	}

	public final int value;

	@Override
	public final int getValue() {
		return value;
	}

}
