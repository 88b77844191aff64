/*
 * Data binding adapters that fill a LinearLayout with one inflated title row per via entry, format
 * clock times and travel durations into TextViews, and color a route section's line by its
 * mobility type. createSeparator builds a bold, colored minus-sign string that callers place
 * between text parts.
 */
@file:JvmName("TransitBindingAdapters")

package app.ui.view

import app.display.getColor
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.R
import app.binding2.TitleBinding2
import app.map.gl.DateTimeUtils
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import raltefen.TimeFormat
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.minutes

@BindingAdapter("viaList")
fun LinearLayout.bindViaList(viaList: List<TextValue>) {
    // Rows already shown are removed first, so an empty list leaves the layout empty.
    removeAllViews()
    if (viaList.isEmpty()) return
    val localContext = context ?: return

    viaList.forEach { textValue ->
        val itemBinding = TitleBinding2.inflate(LayoutInflater.from(localContext))
        itemBinding.setTitle(textValue.resolve(localContext))
        addView(itemBinding.root)
    }
}

fun createSeparator(context: Context?): SpannableString {
    // Without a context the separator is an empty string with no spans.
    if (context == null)return SpannableString("")

    val color = ContextCompat.getColor(context, R.color.separator_color)
    val separator = SpannableString(" \u2212 ")

    separator.setSpan(
        ForegroundColorSpan(color),
        0,
        separator.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    separator.setSpan(
        StyleSpan(Typeface.BOLD),
        0,
        separator.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return separator
}

@BindingAdapter("hourMinuteTime")
fun TextView.setHourMinuteTime(time: LocalDateTime?) {

    // A null time clears the text instead of leaving an earlier value on a reused view.
    text = when (time) {
        null -> {
            ""
        }
        else -> {
             DateTimeUtils.formatJapanese(time, TimeFormat.HHmm_colon)
        }
    }
}

@BindingAdapter("lineBackground")
fun View.setLineBackgroundForMove(move: RouteSection.Move) {
    setLineBackground(move.mobilityType, move.color)
}

/**
 * Uses the same attribute as the Move adapter, and data binding picks between the two by the type
 * of the bound value.
 */
@BindingAdapter("lineBackground")
fun View.setLineBackgroundForNeighborMove(move: RouteSection.RouteSectionNeighborMove?) {
    if (move == null) {
        background = null
        backgroundTintList = null
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        return
    }
    setLineBackground(move.mobilityType, move.color)
}

fun View.setLineBackground(movementType: MobilityType, color: Int?) {
    when (movementType) {
        // Bicycle and car ignore the section color and always use the type's own color.
        MobilityType.BICYCLE, MobilityType.CAR -> {
            // The drawable and tint are cleared first so a tint left by an earlier WALK binding
            // does not recolor the plain color background.
            background = null
            backgroundTintList = null
            setBackgroundColor(
                movementType.getColor(context)
            )
        }

        MobilityType.WALK -> {
            background = ContextCompat.getDrawable(
                context,
                R.drawable.background_line
            )
            // A null color leaves the line drawable untinted.
            backgroundTintList = color?.let(ColorStateList::valueOf)
        }

        else -> {
            background = null
            backgroundTintList = null
            // Other types prefer the section color and fall back to the type color when it is
            // null.
            setBackgroundColor(
                color ?: movementType.getColor(context)
            )
        }
    }
}

@BindingAdapter("travelMinute")
fun TextView.setTravelMinute(minute: Int) {
    context ?: return
    val duration = minute.minutes
    // Splits the minutes into hours and a remainder. For example, 135 gives 2 and 15 and uses the
    // hour string, while 45 gives 0 hours and uses the minute-only string.
    val minutePart = (duration.inWholeMinutes % 60).toInt()
    val hourPart = duration.inWholeHours.toInt()
    text = when (hourPart) {
        0 -> context.getString(R.string.navi_total_distance_minute, minutePart)
        else -> context.getString(
            R.string.navi_total_distance_hour,
            hourPart, minutePart
        )
    }
}
