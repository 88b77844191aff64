/*
 * Maps each TimeBasis to string resource IDs in a full and a short form.
 */
package app.display

import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.R

val TimeBasis.labelRes: Int
    get() = when (this) {
        TimeBasis.DEPARTURE -> R.string.time_select_departure
        TimeBasis.ARRIVAL -> R.string.contents_recordbase_title_arrivaltime
        TimeBasis.FIRST -> R.string.contents_recordbase_title_firsttime
        TimeBasis.LAST -> R.string.contents_recordbase_title_lasttime
    }

/**
 * Both whens lack else, so a new TimeBasis constant needs a branch in each before the code
 * compiles.
 */
val TimeBasis.shortLabelRes: Int
    get() = when (this) {
        TimeBasis.DEPARTURE -> R.string.time_select_departure_short
        TimeBasis.ARRIVAL -> R.string.timetable_label_arrivaltime
        TimeBasis.FIRST -> R.string.timetable_label_firsttime
        TimeBasis.LAST -> R.string.timetable_label_lasttime
    }
