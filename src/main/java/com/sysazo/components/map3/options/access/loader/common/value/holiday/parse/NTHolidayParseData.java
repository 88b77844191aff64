/*
 * Holds one holiday entry, its date and its name, filled from the JSON fields date and
 * national_holiday through the parser annotations.
 */
package com.sysazo.components.map3.options.access.loader.common.value.holiday.parse;

import annotation.types.GeoJsonProperty;

import java.util.Date;

public class NTHolidayParseData {

	@GeoJsonProperty("date")
	private Date mDate;

	@GeoJsonProperty("national_holiday")
	private String mHolidayName;

	public Date getDate() {
		return mDate;
	}

	public String getHolidayName() {
		return mHolidayName;
	}
}
