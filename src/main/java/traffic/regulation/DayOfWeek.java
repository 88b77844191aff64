/*
 * Sunday to Saturday, in Calendar's order, so ordinal() + 1 equals calendarDay: WEDNESDAY has
 * ordinal 3, calendarDay 4.
 */
package traffic.regulation;

import java.util.Calendar;

/**
 * 曜日. calendarDay is the matching Calendar.DAY_OF_WEEK value.
 */
public enum DayOfWeek {
	SUNDAY(Calendar.SUNDAY),
	MONDAY(Calendar.MONDAY),
	TUESDAY(Calendar.TUESDAY),
	WEDNESDAY(Calendar.WEDNESDAY),
	THURSDAY(Calendar.THURSDAY),
	FRIDAY(Calendar.FRIDAY),
	SATURDAY(Calendar.SATURDAY);

	public final int calendarDay;

	DayOfWeek(int calendarDay) {
		this.calendarDay = calendarDay;
	}
}
