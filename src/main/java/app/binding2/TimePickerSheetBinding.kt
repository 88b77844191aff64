/*
 * Binds a date-time picker sheet to its view model: a day pager, a title, step and confirm
 * controls and a time picker. Init creates seven click callbacks, each holding this binding and an
 * id, plus a time-changed listener. The first full rebind attaches them to their views once, and
 * accept turns each id into a call on whichever model is current at click time. setModel marks bit
 * 2 and requests a rebind. executeBindings registers the model's ui-model LiveData and derives the
 * pager page, hour, minute and enabled state from its value. A LiveData change reaches
 * onFieldChange, which marks bit 1 so the next pass rebinds again.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TimePickerBindingAdapter
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ViewPagerItemChange
import app.datepicker.CurrentTimeButtonCoroutine
import app.datepicker.DateBounds
import app.datepicker.DateTimePickerViewModel
import app.datepicker.NegativeButtonCoroutine
import app.datepicker.PositiveButtonCoroutine
import app.picker.PositionClickListener
import app.picker.TimePickerListener
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.chrono.ChronoLocalDateTime
import java.util.concurrent.TimeUnit

class TimePickerSheetBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : AbstractTabBinding(
    bindingComponent,
    view,
    bindings[10] as TabLayout,
    bindings[5] as TextView,
    bindings[2] as ViewPager2,
    bindings[11] as View,
    bindings[12] as View,
    bindings[6] as TextView,
    bindings[8] as TextView,
    bindings[3] as ImageButton,
    bindings[7] as TextView,
    bindings[9] as TextView,
    bindings[1] as ImageButton,
    bindings[4] as TimePicker,
), PositionClickListener.PositionCallback, TimePickerListener.TimePickerHost {
    // Bit 1: ui model LiveData changed, bit 2: model changed, bit 4: full rebind requested.
    var mDirtyFlags = -1L

    val previousDayCallback: PositionClickListener
    val negativeCallback: PositionClickListener
    val minusStepCallback: PositionClickListener
    val timeChangedCallback: TimePickerListener
    val currentTimeCallback: PositionClickListener
    val positiveCallback: PositionClickListener
    val plusStepCallback: PositionClickListener
    val nextDayCallback: PositionClickListener

    init {
        titleView.setTag(null)
        viewPager.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        startText.setTag(null)
        hourText.setTag(null)
        actionButton.setTag(null)
        endText.setTag(null)
        minuteText.setTag(null)
        backButton.setTag(null)
        timePicker.setTag(null)
        setRootTag(view)
        // The ids pair each listener with a branch of accept: 1 previous day, 2 next day, 4
        // current time, 5 and 6 one time step back and forward, 7 negative and 8 positive; no
        // listener uses 3.
        previousDayCallback = PositionClickListener(this, 1)
        negativeCallback = PositionClickListener(this, 7)
        minusStepCallback = PositionClickListener(this, 5)
        // The time picker listener is also given this binding as its host.
        timeChangedCallback = TimePickerListener(this)
        currentTimeCallback = PositionClickListener(this, 4)
        positiveCallback = PositionClickListener(this, 8)
        plusStepCallback = PositionClickListener(this, 6)
        nextDayCallback = PositionClickListener(this, 2)
        invalidateAll()
    }

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 13, null, sViewsWithIds),
    )

    // Click callbacks, keyed by the id each PositionClickListener was created with.
    override fun accept(sourceId: Int) {
        // Every branch does nothing while no model is set. Day and time steps start from the
        // selected date, while 4 replaces it with the current moment before launching the
        // current-time coroutine.
        when (sourceId) {
            1 -> {
                val model = pageState
                if (model != null) {
                    val time = model.selectedDate.minusDays(1L)
                    model.updateSelectedDate(time)
                }
            }
            2 -> {
                val model = pageState
                if (model != null) {
                    val time = model.selectedDate.plusDays(1L)
                    model.updateSelectedDate(time)
                }
            }
            4 -> {
                val model = pageState
                if (model != null) {
                    val time = LocalDateTime.now()
                    model.updateSelectedDate(time)
                    // These coroutines run in the view model's scope, so they outlive the click
                    // and are cancelled with the model rather than with this view.
                    model.viewModelScope.launch { CurrentTimeButtonCoroutine(model)() }
                }
            }
            5 -> {
                val model = pageState
                if (model != null) {
                    val time = model.selectedDate.minus(DateTimePickerViewModel.timeStep)
                    model.updateSelectedDate(time)
                }
            }
            6 -> {
                val model = pageState
                if (model != null) {
                    val time = model.selectedDate.plus(DateTimePickerViewModel.timeStep)
                    model.updateSelectedDate(time)
                }
            }
            7 -> {
                val model = pageState
                if (model != null) {
                    model.viewModelScope.launch { NegativeButtonCoroutine(model)() }
                }
            }
            8 -> {
                val model = pageState
                if (model != null) {
                    model.viewModelScope.launch { PositiveButtonCoroutine(model)() }
                }
            }
            else -> Unit
        }
    }

    /**
     * Stores the model as pageState before raising bit 2; accept reads the same field at click
     * time.
     */
    override fun setModel(model: DateTimePickerViewModel?) {
        pageState = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Snapshotting and resetting under the lock keeps any bit set during the pass for the next
        // one.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val model = pageState
        // Mask 7 matches any of the three bits, so a LiveData change, a new model or a full rebind
        // all re-read the ui state.
        val modelChanged = 7L and dirtyFlags
        var timeSettable = false
        var titleRes = 0
        var pageChange: ViewPagerItemChange? = null
        var minute = 0
        var hour = 0
        if (modelChanged != 0L) {
            val uiModel = model?.uiModel
            // Slot 0 is moved to the new model's LiveData, or emptied when the model is null; its
            // changes come back through onFieldChange with local id 0.
            updateLiveDataRegistration(0, uiModel)
            val state = uiModel?.value
            // With no model or no value, the pager is left where it is, the step texts and picker
            // are disabled, and the picker is set to hour 0, minute 0.
            if (state != null) {
                timeSettable = state.hourMinuteSettable
                titleRes = state.titleRes
                // Only the first positioning jumps without animation; later ones scroll smoothly.
                val smoothScroll = !state.isFirstChangePosition
                val selected = state.selectedDate
                // Truncating to midnight makes every time on the same day map to the same page.
                val day: ChronoLocalDateTime<*> =
                    LocalDateTime.of(selected.year, selected.month, selected.dayOfMonth, 0, 0)
                val unit = TimeUnit.SECONDS
                val offset = ZoneOffset.UTC
                // Page index is the number of days since the earliest selectable date.
                val page = unit.toDays(day.toEpochSecond(offset) - DateBounds.minDateTime.toEpochSecond(offset)).toInt()
                pageChange = ViewPagerItemChange(page, smoothScroll)
                hour = state.hour
                minute = state.minute
            }
        }
        // Listeners are set only on a full rebind, which init triggers; they stay valid because
        // accept looks up the model at click time.
        if ((dirtyFlags and 4L) != 0L) {
            titleView.setOnClickListener(currentTimeCallback)
            startText.setOnClickListener(minusStepCallback)
            hourText.setOnClickListener(negativeCallback)
            actionButton.setOnClickListener(nextDayCallback)
            endText.setOnClickListener(plusStepCallback)
            minuteText.setOnClickListener(positiveCallback)
            backButton.setOnClickListener(previousDayCallback)
            // Only the time-changed listener is attached; the two null arguments leave no separate
            // hour or minute change listeners.
            TimePickerBindingAdapter.setListeners(timePicker, timeChangedCallback, null, null)
        }
        if (modelChanged != 0L) {
            val pager = viewPager
            if (pageChange != null) {
                pager.setCurrentItem(pageChange.position, pageChange.smoothScroll)
            }
            startText.setEnabled(timeSettable)
            endText.setEnabled(timeSettable)
            // minuteText shows the title resource, not a minute value.
            minuteText.setText(titleRes)
            timePicker.setEnabled(timeSettable)
            TimePickerBindingAdapter.setHour(timePicker, hour)
            TimePickerBindingAdapter.setMinute(timePicker, minute)
        }
    }

    /**
     * True while any dirty bit remains.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Sets 4, the only bit that attaches listeners; it also matches mask 7, so the ui state is
     * read as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Only field 0 of the LiveData in slot 0 counts; returning true asks for a rebind, and false
     * ignores the change.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Only variable 26 is accepted; other ids return false, and a value of the wrong type fails
     * the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val handled: Boolean
        if (26 == variableId) {
            setModel(value as DateTimePickerViewModel?)
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131296437, 10)
            sViewsWithIds.put(2131296678, 11)
            sViewsWithIds.put(2131296741, 12)
        }
    }
}
