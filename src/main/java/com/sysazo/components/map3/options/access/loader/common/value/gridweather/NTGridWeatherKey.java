/*
 * Immutable key pairing an optional target time with a data range, used to tell grid weather
 * requests apart by value. Two keys are equal when both times are null, or both are equal, and
 * their ranges match. hashCode returns 0 whenever the time is null, which keeps it consistent with
 * equals.
 */
package com.sysazo.components.map3.options.access.loader.common.value.gridweather;

import androidx.annotation.Nullable;

import java.util.Date;

public class NTGridWeatherKey {

	/**
	 * Both constructors assign this range, so every key built here carries the same range and only
	 * the target time varies.
	 */
	private static final int DEFAULT_RANGE = 24;
	private static final Date DEFAULT_TARGET_TIME = null;

	private final int mDataRange;
	private final Date mTargetTime;

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj instanceof NTGridWeatherKey) {
			return equals((NTGridWeatherKey)obj);
		}
		return false;
	}

	private boolean equals(NTGridWeatherKey target) {
		// If exactly one side is null, the keys are unequal. Checking this first keeps the
		// mTargetTime.equals call below from throwing.
		if ((this.mTargetTime == null && target.getTargetTime() != null)
				|| (this.mTargetTime != null && target.getTargetTime() == null)) {
			return false;
		}
		if (this.mTargetTime == null && target.getTargetTime() == null) {
			return this.mDataRange == target.getDataRange();
		}
		return this.mTargetTime.equals(target.getTargetTime()) && this.mDataRange == target.getDataRange();
	}

	public NTGridWeatherKey() {
		this.mTargetTime = DEFAULT_TARGET_TIME;
		this.mDataRange = DEFAULT_RANGE;
	}

	public NTGridWeatherKey(@Nullable Date targetTime) {
		this.mTargetTime = (targetTime != null ? targetTime : DEFAULT_TARGET_TIME);
		this.mDataRange = DEFAULT_RANGE;
	}

	public int getDataRange() {
		return mDataRange;
	}

	@Nullable
	public Date getTargetTime() {
		return mTargetTime;
	}

	@Override
	public int hashCode() {
		if (null == this.mTargetTime) {
			return 0;
		}
		return this.mTargetTime.hashCode() ^ this.mDataRange;
	}
}
