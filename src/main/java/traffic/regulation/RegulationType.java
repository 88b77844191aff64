/*
 * Traffic regulation kinds, each mapped to a text label, with fromLabel turning a label back into
 * its constant.
 */
package traffic.regulation;

import android.text.TextUtils;

/** 交通規制種別を表すクラスに相当 */
public enum RegulationType {
	/** 通行止め */
	ROAD_CLOSED("closed"),
	/** 進入禁止 */
	NO_ENTRY("no_entry"),
	/** 入口閉鎖 */
	ENTRY_RAMP_CLOSED("entry_closed"),
	/** 入口規制 */
	ENTRY_RAMP_RESTRICTED("entry_restricted"),
	/** 大型車通行止め */
	ROAD_CLOSE_LARGE_SIZE_CAR("large_car_closed"),
	/** チェーン規制 */
	CHAIN("chain"),
	/** 片側交互通行 */
	ONE_WAY_ALTERNATE("one_way_alternate"),
	/** 対面通行 */
	TWO_WAY_TRAFFIC("two_way_traffic"),
	/** 車線規制 */
	LANE_REGULATION("lane"),
	/** 事故 */
	ACCIDENT("accident"),
	/** 故障車 */
	DISABLED_VEHICLE("disabled_vehicle"),
	/**  工事 */
	CONSTRUCTION_SITE("construction"),
	/** 作業 */
	WORK_OPERATION("work"),
	/** 路面凍結 */
	ICE_ROAD("ice_road"),
	/** 障害物 */
	TRAFFIC_OBSTACLE("obstacle"),
	/** 火災 */
	FIRE("fire"),
	EXIT_CLOSED("exit_closed");

	public final String label;

	RegulationType(String label) {
		this.label = label;
	}

	/**
	 * Returns null for a null or empty label and for any label no constant has. Matching is exact
	 * and case-sensitive, so "Closed" gives null while "closed" gives ROAD_CLOSED.
	 */
	public static RegulationType fromLabel(String label) {
		if (TextUtils.isEmpty(label)) {
			return null;
		}
		for (RegulationType type : RegulationType.values()) {
			if (TextUtils.equals(label, type.label)) {
				return type;
			}
		}
		return null;
	}
}
