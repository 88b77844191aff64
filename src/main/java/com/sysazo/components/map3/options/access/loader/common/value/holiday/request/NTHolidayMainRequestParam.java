/*
 * Request parameter for holidays between a start date and an end date, with value equality and a
 * hash built from both dates.
 */
package com.sysazo.components.map3.options.access.loader.common.value.holiday.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.Date;

public class NTHolidayMainRequestParam extends NTBaseRequestParams {

	private final Date mStartDate;
	private final Date mEndDate;

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj instanceof NTHolidayMainRequestParam) {
			return equals((NTHolidayMainRequestParam) obj);
		}
		return false;
	}

	private boolean equals(NTHolidayMainRequestParam target) {
		// Compares both dates with Date.equals, which compares their millisecond values; both are
		// marked non-null by the constructor.
		return this.mStartDate.equals(target.getStartDate()) && this.mEndDate.equals(target.getEndDate());
	}

	public NTHolidayMainRequestParam(@NonNull Date startDate, @NonNull Date endDate) {
		this.mStartDate = startDate;
		this.mEndDate = endDate;
	}

	public Date getEndDate() {
		return mEndDate;
	}

	public Date getStartDate() {
		return mStartDate;
	}

	@Override
	public int hashCode() {
		// XOR of the two date hashes, so swapping start and end gives the same hash, though equals
		// still tells them apart.
		return this.mStartDate.hashCode() ^ this.mEndDate.hashCode();
	}
}
