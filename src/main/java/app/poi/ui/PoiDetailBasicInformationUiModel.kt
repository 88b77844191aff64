/*
 * Holds optional address, phone, opening-hours and regular-holiday text values; each may be null.
 */
package app.poi.ui

import app.style.TextValue

data class PoiDetailBasicInformationUiModel(
    val addressText: TextValue?,
    val phoneText: TextValue.RawText?,
    val openingHoursText: TextValue.RawText?,
    val regularHolidayText: TextValue.FormattedText<*>?,
) {
    companion object;
}
