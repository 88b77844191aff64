/*
 * Tells whether a date is a holiday. It truncates the date to midnight of its day in the default
 * time zone and compares that instant with each stored holiday date. It always returns false while
 * enabled is off, and the holidays list is read only when enabled is on. Locking makes each lookup
 * see one consistent list.
 */
package map.overlay2;

import app.map.MapManagerContext;

import com.sysazo.components.map3.render.manager.calender.type.NTHolidayData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public final class HolidayCalendar extends MapOverlayBase {
    public boolean enabled;
    public ArrayList holidays;

    @Override
    public void onInit() {
    }

    public synchronized boolean isHoliday(Date date) {
        if (!this.enabled) {
            return false;
        }
        boolean holiday = false;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar cleaned = Calendar.getInstance();
        // Clearing first zeroes the hour, minute, second and millisecond fields, so 14:35 on a day
        // becomes 00:00:00.000 of that day.
        cleaned.clear();
        cleaned.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Date target = cleaned.getTime();
        Iterator iterator = this.holidays.iterator();

        while (iterator.hasNext()) {
            NTHolidayData holidayData = (NTHolidayData) iterator.next();

            long targetTime = target.getTime();
            // A match needs the exact same millisecond, so a holiday stored at any time other than
            // local midnight never matches.
            long dateTime = holidayData.getDate().getTime();

            // The loop keeps going after a hit. The result is true if any entry matches, and false
            // for an empty list.
            if (targetTime == dateTime) {
                holiday = true;
            }
        }

        return holiday;
    }

    public HolidayCalendar(MapManagerContext context) {
        super(context);
    }
}
