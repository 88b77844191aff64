/*
 * Binds a TodayWeatherForecastUiModel to a summary row. It sets the temperature texts,
 * precipitation text and colour, weather name and image, and fills a container with one inflated
 * WeatherAlertBinding per alert. setItem sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears both under the lock and, when either is set, rewrites every
 * view and rebuilds the alert rows. No field is observed, so updates come only through setItem or
 * invalidateAll.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.adapters.bindDrawableValue
import app.adapters.bindText
import app.adapters.bindTextColor
import app.adapters.setGoneUnless
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.weather.forecast.TodayWeatherForecastUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherAlert
import com.lanretix.naviwalkplus.poi.R

/**
 * mapBindings slots: 0 is the root, 1 to 6 are the superclass's views, and 7 is the alert
 * container. Slots 8 and 9 are found by id through sViewsWithIds.
 */
class WeatherAlertsBinding private constructor (
        root: View,
        bindingComponent: DataBindingComponent?,
        bindings: Array<Any?>
) : SummaryRowBinding(bindingComponent, root, bindings[3] as TextView, bindings[4] as TextView, bindings[5] as TextView, bindings[6] as TextView, bindings[1] as TextView, bindings[2] as ImageView ) {
    val alertsContainer: LinearLayout
    var mDirtyFlags: Long

    init {
        // Init blocks run in order, so this -1 is replaced by 0x2 when the next block calls
        // invalidateAll.
        mDirtyFlags = -1L
    }
    init {
        // Clears the view tags that mapBindings used to find these views.
        this.primaryText.setTag(null)
        this.secondaryText.setTag(null)
        this.tertiaryText.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.alertsContainer = (bindings[7] as LinearLayout)
        this.alertsContainer.setTag(null)
        this.amountText.setTag(null)
        this.statusText.setTag(null)
        this.icon.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * mapBindings fills 10 slots, with no included layouts.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this (root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // 0x2 alone passes the 0x3 mask, so assigning it covers any earlier bit.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    override fun setVariable(variableId : Int, variable : Any?) : Boolean  {
        when (variableId) {
            // Only variable id 24 is accepted. A value of another type fails the cast with
            // ClassCastException.
            24 -> setItem(variable as TodayWeatherForecastUiModel?)
            else -> return false
        }
        return true
    }

    override fun setItem(item : TodayWeatherForecastUiModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        // No field is registered for observation, so there is never a change to report.
        return false
    }

    public override fun executeBindings() {
        var itemGetAlerts2 : List<WeatherAlert>? = null
        var itemGetPrecipitationPercentageColor6 : ColorValue? = null
        var itemGetPrecipitationPercentageText : TextValue? = null
        var itemGetImage : DrawableValue? = null
        var itemGetHasAlerts = false
        var itemGetCurrentTemperatureText : TextValue? = null
        var itemGetHighestTemperatureText : TextValue? = null
        var itemGetLowestTemperatureText : TextValue? = null
        var itemGetWeatherDisplayName : String? = null
        var job = 0L
        synchronized(this) {
            job = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val item = this.item
        // With a null item every value stays null, and hasAlerts stays false.
        if ((job and 0x3L) != 0L) {
            if (item != null) {
                itemGetAlerts2 = item.alerts
                itemGetPrecipitationPercentageText = item.precipitationPercentageText
                itemGetImage = item.image
                itemGetHasAlerts = item.hasAlerts
                itemGetCurrentTemperatureText = item.currentTemperatureText
                itemGetHighestTemperatureText = item.highestTemperatureText
                itemGetLowestTemperatureText = item.lowestTemperatureText
                itemGetPrecipitationPercentageColor6 = item.precipitationPercentageColor
                itemGetWeatherDisplayName = item.weatherDisplayName
            }
        }
        if ((job and 0x3L) != 0L) {
            this.primaryText.bindText(itemGetCurrentTemperatureText)
            this.secondaryText.bindText(itemGetHighestTemperatureText)
            this.tertiaryText.bindText(itemGetLowestTemperatureText)
            val container = alertsContainer
            // Rebuilds one inflated row per alert.
            if (itemGetAlerts2 != null && !itemGetAlerts2.isEmpty()) {
                val context = container.getContext()
                if (context != null) {
                    // Clearing first makes the rows match the new list. Example: two alerts after
                    // three gives two rows, not five.
                    container.removeAllViews()
                    for (i in itemGetAlerts2) {
                        // Inflated with no parent and not attached, so addView attaches it with
                        // the container's default layout params. The row bindings are not kept, so
                        // each later pass inflates every row again.
                        val binding : WeatherAlertBinding = ViewDataBinding.inflateInternal(
                                LayoutInflater.from(context),
                                R.layout.mitemweather_alert,
                                null,
                                false,
                                DataBindingUtil.getDefaultComponent()
                        )
                        binding.setWeatherAlert(i)
                        val view = binding.getRoot()
                        container.addView(view)
                    }
                }
            }
        }
        if ((job and 0x3L) != 0L) {
            alertsContainer.setGoneUnless(itemGetHasAlerts)
            this.amountText.bindText(itemGetPrecipitationPercentageText)
            this.amountText.bindTextColor(itemGetPrecipitationPercentageColor6)
            // The display name is a plain String, so it goes through the library's
            // TextViewBindingAdapter rather than bindText.
            TextViewBindingAdapter.setText(this.statusText, itemGetWeatherDisplayName)
            this.icon.bindDrawableValue(itemGetImage)
        }
    }

    companion object {
        /**
         * The ids area and view_warning take slots 8 and 9. They are located by id rather than by
         * tag.
         */
        private val sViewsWithIds : SparseIntArray = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.area, 8)
            sViewsWithIds.put(R.id.view_warning, 9)
        }
    }
}
