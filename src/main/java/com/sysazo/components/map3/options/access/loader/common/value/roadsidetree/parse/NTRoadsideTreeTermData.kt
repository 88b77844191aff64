package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

/**
 * A yearly period (blooming, coloring or withering) from start to end, both as "MM-dd" and
 * inclusive. A period whose end comes before its start runs over the new year.
 */
data class NTRoadsideTreeTermData(
        @SerializedName("start")
        val start: String?,
        @SerializedName("end")
        val end: String?
) {

    /** True when date's month and day fall in the period; false when a bound is missing or bad. */
    fun contains(date: Date): Boolean {
        val from = toMonthDay(start) ?: return false
        val to = toMonthDay(end) ?: return false
        val calendar = Calendar.getInstance().apply { time = date }
        val day = (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
        return if (from <= to) day in from..to else day >= from || day <= to
    }

    private fun toMonthDay(value: String?): Int? {
        val parts = value?.split("-") ?: return null
        if (parts.size != 2) {
            return null
        }
        val month = parts[0].toIntOrNull() ?: return null
        val day = parts[1].toIntOrNull() ?: return null
        return month * 100 + day
    }
}
