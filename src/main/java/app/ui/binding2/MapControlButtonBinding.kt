/*
 * Binds a map control button to a CurrentLocationViewModelData: it observes the view model's icon
 * and tint LiveData, applies their resource ids to the button, and on click moves the view model
 * to the next location mode through its mapOperator. Each change sets a bit in dirtyFlags under
 * the object's lock and requests a rebind; executeBindings then takes and clears the bits and
 * refreshes only what they mark.
 */
package app.ui.binding2

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import app.currentlocation.CurrentLocationViewModelData
import app.map3.LocationMode
import app.mapconfig.WeatherConfig
import app.ui.listener3.ItemClickListener
import com.google.android.material.button.MaterialButton
import layoutbinding.CurrentLocationBinding

class MapControlButtonBinding(inflated: View, bindingComponent: DataBindingComponent?) : CurrentLocationBinding(bindingComponent, inflated, 2), ItemClickListener.IndexCallback {
    /**
     * The two bound views are the root FrameLayout and the button; both tags are cleared, and the
     * non-null assertion throws if mapBindings returns null.
     */
    val button: MaterialButton = mapBindings(bindingComponent, inflated, 2, null, null)?.let {
        (it[0] as FrameLayout).tag = null
        (it[1] as MaterialButton).apply {
            this.tag = null
        }
    }!!

    // Pending rebind bits: 1 icon, 2 icon tint, 4 view model, 8 click listener
    var dirtyFlags: Long = -1

    /**
     * Click handling is given this binding as its IndexCallback.
     */
    private val callback = ItemClickListener(this)

    init {
        setRootTag(inflated)
        invalidateAll()
    }

    override fun setViewModel(value: CurrentLocationViewModelData?) {
        viewModel = value
        synchronized(this) {
            this.dirtyFlags = dirtyFlags or 4
        }
        // Uses 26, the same id that setVariable accepts for the view model.
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    override fun executeBindings() {
        // Reading and clearing in one locked step means a change arriving mid-bind sets fresh bits
        // for the next pass instead of being lost.
        val value = synchronized(this) {
            val value = this.dirtyFlags
            this.dirtyFlags = 0
            value
        }

        var iconResId = 0
        var colorResId = 0
        val viewData = viewModel

        // 0xF covers all four bits.
        if (value and 0xF != 0L) {
            // 13 is 8|4|1, so the icon refreshes after an icon change, a new view model or a full
            // invalidate; for example, a value of 4 matches both this mask and 14.
            if (value and 13 != 0L) {
                val iconLiveData = viewData?.iconLiveData
                // Slot 0 here is fieldId 0 in onFieldChange, so later icon updates come back as
                // bit 1.
                updateLiveDataRegistration(0, iconLiveData)
                // safeUnbox turns a null view model or value into 0.
                iconResId = safeUnbox(iconLiveData?.value)
            }
            if (value and 14 != 0L) {
                val colorLiveData = viewData?.colorLiveData
                updateLiveDataRegistration(1, colorLiveData)
                colorResId = safeUnbox(colorLiveData?.value)
            }
        }
        if (value and 8 != 0L) {
            button.setOnClickListener(callback)
        }
        // A zero id leaves the current icon in place rather than clearing it.
        if (value and 13 != 0L && iconResId != 0) {
            button.icon = ResourcesCompat.getDrawable(
                button.resources, iconResId, button.context.theme
            )
        }
        if (value and 14 != 0L && colorResId != 0) {
            button.iconTint = ResourcesCompat.getColorStateList(button.resources, colorResId, button.context.theme)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 8 is part of masks 13 and 14 and the listener check, so this single bit rebinds
            // everything.
            this.dirtyFlags = 8
        }
        super.requestRebind()
    }

    /**
     * Field ids match the registration slots in executeBindings; only status 0 marks the icon or
     * tint bit and returns true.
     */
    override fun onFieldChange(fieldId: Int, obj: Any?, status: Int): Boolean =
        when (fieldId) {
            0 -> {
                val iconLiveData = obj as LiveData<*>
                if (status == 0) {
                    synchronized(this) {
                        this.dirtyFlags = dirtyFlags or 1
                        true
                    }
                } else
                    false
            }
            1 -> {
                val colorLiveData = obj as LiveData<*>
                if (status == 0) {
                    synchronized(this) {
                        this.dirtyFlags = dirtyFlags or 2
                        true
                    }
                } else
                    false
            }
            else -> false
        }


    /**
     * FOLLOW moves to FOLLOW_HEADING_UP, FOLLOW_HEADING_UP moves back to FOLLOW with
     * WeatherConfig.config as the map position, and the scrolling and disabled modes go to FOLLOW;
     * a null state or view model does nothing.
     */
    override fun select(itemIndex: Int) {
        viewModel?.apply {
            val s = state.value ?: return@apply
            val (locationMode, mapPosition) = when(s) {
                LocationMode.FOLLOW -> LocationMode.FOLLOW_HEADING_UP to null
                LocationMode.FOLLOW_HEADING_UP -> LocationMode.FOLLOW to WeatherConfig.config
                LocationMode.SCROLLING,
                LocationMode.DISABLED_FOLLOW,
                LocationMode.DISABLED_SCROLLING -> LocationMode.FOLLOW to null
            }

            mapOperator.dispatch(locationMode, true, mapPosition)
        }
    }

    /**
     * Any id other than 26 is refused with false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return if (26 != variableId) {
            false
        } else {
            setViewModel(variable as CurrentLocationViewModelData?)
            true
        }
    }
}
