/*
 * Maps an OpeningHours value to a color resource and a label string resource for its status. Both
 * methods test the status in the same order. A CLOSED status or a false open flag is used only
 * when no earlier status matched, and every other case falls through to the green or opened
 * result.
 */
package app.display;

import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.domainmodel.poi.OpeningHours;
import com.lanretix.naviwalkplus.domainmodel.poi.OpeningHoursStatus;

public final class OpeningHoursTextMapper {
    public static final int getStatusColorRes(OpeningHours openingHours) {
        OpeningHoursStatus status = openingHours.getStatus();
        // Before-opening and opening-soon share the gray color but get different labels below.
        if (status == OpeningHoursStatus.BEFORE_OPENING || status == OpeningHoursStatus.OPENING_SOON) {
            return R.color.tn_text_primary_fixed_gray;
        }
        if (status == OpeningHoursStatus.CLOSING_SOON) {
            return R.color.tn_text_warn_fixed_orange;
        }
        // This is reached only for statuses other than the three above, so an untested status with
        // getOpen() false still gives red.
        if (status == OpeningHoursStatus.CLOSED || !openingHours.getOpen()) {
            return R.color.tn_text_danger_fixed_red;
        }
        return R.color.tn_text_primary_fixed_green;
    }

    public static final int getStatusTextRes(OpeningHours openingHours) {
        OpeningHoursStatus status = openingHours.getStatus();
        if (status == OpeningHoursStatus.BEFORE_OPENING) {
            return R.string.tn_action_opened_after_xxxx;
        }
        if (status == OpeningHoursStatus.OPENING_SOON) {
            return R.string.tn_action_opening_soon;
        }
        if (status == OpeningHoursStatus.CLOSING_SOON) {
            return R.string.tn_action_closing_soon;
        }
        if (status == OpeningHoursStatus.CLOSED || !openingHours.getOpen()) {
            return R.string.tn_closed;
        }
        return R.string.tn_opened;
    }
}
