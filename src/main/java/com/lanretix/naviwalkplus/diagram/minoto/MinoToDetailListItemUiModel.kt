/*
 * Holds one row of the detail list, with its display values worked out from the constructor data.
 * The icon, check label, time caption and background are computed once, when the object is built.
 * A copy() with a changed checked, isSelected or time value builds them again. Only the
 * constructor values take part in equals and hashCode.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import com.lanretix.naviwalkplus.R
import app.map.gl.DateTimeUtils
import app.ui.image.DrawableValue
import app.style.ColorValue
import app.style.TextValue
import raltefen.TimeFormat
import java.time.LocalDateTime

data class MinoToDetailListItemUiModel(
    val sectionText: String?,
    val statusText: String?,
    val statusColor: ColorValue,
    val detailText: String,
    val checked: Boolean,
    val time: LocalDateTime,
    val isSelected: Boolean
){
    val statusIcon: DrawableValue = if (checked) DrawableValue.Resource(R.drawable.ic_checked) else DrawableValue.Resource(R.drawable.ic_unchecked)
    /**
     * The string resource is chosen by checked, in the same way as the icon above it.
     */
    val checkedLabel: TextValue = if (checked) TextValue.stringResource(2131952669) else TextValue.stringResource(2131952670)
    /**
     * The time is formatted by formatJapanese with the Md_slash_HHmm_colon format. It is wrapped
     * raw so the common_at template puts it in as its argument without looking it up again.
     */
    val timeLabel: TextValue = TextValue.format(
        R.string.common_at,
        TextValue.raw(DateTimeUtils.formatJapanese(time, TimeFormat.Md_slash_HHmm_colon))
    )
    val selectedBackground: ColorValue = ColorValue.ResourceColor(if (isSelected) R.color.colorItemSelected else R.color.colorItemNotSelected)

    companion object
}
