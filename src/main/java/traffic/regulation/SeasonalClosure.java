/*
 * Closure kinds with text labels and a lookup from label to constant.
 */
package traffic.regulation;

import android.text.TextUtils;

public enum SeasonalClosure {
	/** 冬期間通行止め */
	WINTER_CLOSED("winter"),
	/** 異常気象通行止め */
	DISASTER_CLOSED("disaster"),
	/** 自転車通行止め */
	BIKE_CLOSED("bike");

	public final String label;

	SeasonalClosure(String label) {
		this.label = label;
	}

	/**
	 * A null or empty label gives null, as does any label other than winter, disaster or bike; the
	 * match is exact.
	 */
	public static SeasonalClosure fromLabel(String label) {
		if (TextUtils.isEmpty(label)) {
			return null;
		}
		for (SeasonalClosure interval : SeasonalClosure.values()) {
			if (TextUtils.equals(label, interval.label)) {
				return interval;
			}
		}
		return null;
	}
}
