/*
 * Fills a fast-scroll RecyclerView with a timetable: one header row for each hour followed by that
 * hour's operation rows, plus an index of sections for the sticky headers and the index bar. While
 * building the rows it picks one focus marker, either from the requested specific id or from the
 * first departure at or after the focus time, highlights the matching rows and records the adapter
 * position of the first highlighted row. When shouldFocus is set, the list scrolls to that
 * position, right away if layout is done and otherwise after the next layout pass.
 */
package app.timetable.binding

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.commonlist.CommonListItem
import app.commonlist.SectionItem
import app.style.TextValue
import app.time.adjustedHour
import app.ui.callbacks.DiagramItemListener
import app.ui.callbacks.TimetableItem
import app.ui.sticky.SectionIndexedAdapter
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.FocusDiagram
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.StickyHeadersLinearLayoutManager
import com.xwray.groupie.Group
import `in`.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView
import java.time.LocalTime
import java.time.temporal.ChronoUnit

@BindingAdapter(requireAll = false, value = ["timetable", "focusDiagram", "shouldFocus", "diagramItemListener"])
fun IndexFastScrollRecyclerView.bindTimetable(
    itemCollection: Timetable?,
    focusTarget: FocusDiagram?,
    shouldFocus: Boolean,
    transportItemListener: DiagramItemListener?
) {
    this.setIndexBarStrokeVisibility(false)
    // With no timetable or no operations, the list shows a single message row, no sections and
    // focus position 0.
    val (items, sections, focusIndex) = when {
        itemCollection == null ||
                itemCollection.operations.isNullOrEmpty() ->
            // no operations
            Triple(
                listOf<Group>(
                    CommonListItem(TextValue.fromStringRes(2131951813))
                ),
                emptyList<SectionIndexedAdapter.Section>(),
                0
            )
        else -> {
            val items = mutableListOf<Group>()
            val sections = mutableListOf<SectionIndexedAdapter.Section>()

            var focusIndex: Int? = null
            // default to current Time
            val currentTime = focusTarget?.time?.toLocalTime() ?: LocalTime.now()
            var focusMarker: FocusMarker? = null
            // Starts below every real hour so the first operation always opens a section.
            var lastHourSeen = -1

            itemCollection.operations.forEachIndexed { index, x ->
                // if hour changes
                val currentHour = x.time.hour
                // A header opens whenever the hour differs from the previous operation's hour, so
                // unsorted input would repeat hours.
                if (lastHourSeen != currentHour) {
                    val title = currentHour.toString()
                    // A section stores the adapter position of its header; for departures at 5:10,
                    // 5:40 and 6:05 this gives sections ("5", 0) and ("6", 3).
                    sections += SectionIndexedAdapter.Section(title, items.size)
                    items += SectionItem(TextValue.formatted(2131951818, currentHour))
                    lastHourSeen = currentHour
                }

                val currentHourLocalTime = x.time.toLocalTime()

                // The marker is chosen only once, at the first operation that meets either
                // condition.
                if (focusMarker == null) {
                    // Without a specific id, the first operation whose time is not earlier than
                    // the focus time, compared by adjustedHour and then minute, becomes the time
                    // marker.
                    if (focusTarget?.specificId.isNullOrEmpty() &&
                        (currentHourLocalTime.adjustedHour() > currentTime.adjustedHour() ||
                            (currentHourLocalTime.adjustedHour() == currentTime.adjustedHour() &&
                                    currentHourLocalTime.minute >= currentTime.minute))
                    ) {

                        // if there is no specific target
                        focusMarker = FocusMarker.TimeMarker(currentHourLocalTime)
                    } else if (currentHourLocalTime.truncatedTo(ChronoUnit.MINUTES) ==
                        currentTime.truncatedTo(ChronoUnit.MINUTES)
                    ) {

                        // When an operation falls in the focus minute, the whole list is searched
                        // for the operation with the requested id, and the current index is used
                        // if none has it.
                        val indexOfFirst = itemCollection.operations
                            .indexOfFirst { it.transport.specificId == focusTarget?.specificId }

                        val idx = if (indexOfFirst == -1) index else indexOfFirst
                        focusMarker = FocusMarker.IndexMarker(idx)
                    }
                }

                var isFocused = false
                // An index marker highlights one row, while a time marker highlights every
                // operation in the same minute.
                when (val _ft = focusMarker) {
                    is FocusMarker.IndexMarker -> {
                        isFocused = index == _ft.value
                    }
                    is FocusMarker.TimeMarker -> {
                        isFocused = currentHourLocalTime.truncatedTo(ChronoUnit.MINUTES) ==
                                _ft.value.truncatedTo(ChronoUnit.MINUTES)
                    }
                    else -> {
                        //do nothing since isFocused is already false
                    }
                }
                if (isFocused && focusIndex == null) {
                    // The position counts header rows, so the operation at 5:40 in the example
                    // above is at position 2.
                    focusIndex = items.size
                }

                items += TimetableItem(
                    timetable = itemCollection,
                    operation = x,
                    congested = isFocused,
                    listener = transportItemListener
                )
            }
            // If no row was highlighted, focus falls back to items.lastIndex.
            Triple(items, sections, focusIndex ?: items.lastIndex)
        }
    }

    // The index bar is shown only when the timetable spans more than one hour.
    setIndexBarVisibility(sections.size > 1)

    val rv = SectionIndexedAdapter(sections)
    val result = items
    rv.update(result)

    this.adapter = rv
    // manager
    val manager = StickyHeadersLinearLayoutManager<SectionIndexedAdapter>(this.context)
    layoutManager = manager

    if (shouldFocus) {
        // Scrolls at once only when layout is finished and none is pending; otherwise the position
        // could be lost to the coming layout.
        if (isLaidOut && !isLayoutRequested) {
            (layoutManager as LinearLayoutManager?)
                ?.scrollToPositionWithOffset(focusIndex, 0)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                     v: View,
                     left: Int,
                     top: Int,
                     right: Int,
                     bottom: Int,
                     oldLeft: Int,
                     oldTop: Int,
                     oldRight: Int,
                     oldBottom: Int,

                ) {
                     // Removed before scrolling so the scroll runs once and does not repeat on
                     // later layout changes.
                     v.removeOnLayoutChangeListener(this)
                    (layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(focusIndex, 0)
                }
            })
        }
    }
}
