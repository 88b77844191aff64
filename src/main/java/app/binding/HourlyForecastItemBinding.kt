/*
 * Binds one hourly forecast model to a single TextView, setting its hour text and putting the
 * weather icon below the text. setViewModel and setVariable store the model, set dirty bit 1 and
 * request a rebind, while invalidateAll sets the flags to 2. executeBindings later takes and
 * clears the flags under the lock and updates the view when either bit is set. The constructor
 * maps the views, sets the root tag and calls invalidateAll, so the first bind runs with flags 2.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.adapters.bindText
import app.style.TextValue
import app.ui.image.DrawableValue
import mypage.weather.MyPageHourlyWeatherForecastUiModel

class HourlyForecastItemBinding(
    sBindingParams: Any?,
    root: View,
    tv: TextView
) : TextBinding(sBindingParams, root, tv) {
    /**
     * Dirty bits guarded by synchronized(this): 1 means a new view model and 2 means a full
     * invalidation. executeBindings tests both bits with the mask 3.
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    /**
     * Maps the layout's single view (the root is itself the TextView) and schedules the full first
     * bind.
     */
    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 1, null, null)[0] as TextView) {
        // invalidateAll at the end of this constructor replaces this -1 with 2, so 2 is the value
        // the first pass sees.
        mDirtyFlags = -1L
        textView.tag = null
        setRootTag(root)
        invalidateAll()
    }
    /**
     * Only records the model and schedules work; the TextView changes later, in executeBindings.
     */
    override fun setViewModel(viewModel: MyPageHourlyWeatherForecastUiModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        // 24 is the same variable id that setVariable accepts for this model.
        notifyPropertyChanged(24)
        super.requestRebind()
    }
    /**
     * Copying and zeroing the flags in one locked block means a setViewModel call made during this
     * pass sets fresh bits and schedules another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        var textValue: TextValue? = null
        val viewModel = this.viewModel
        val resolveDrawable: Drawable?
        if ((dirtyFlags and 3L) != 0L) {
            val drawableValue: DrawableValue?
            if (viewModel != null) {
                textValue = viewModel.hourText
                drawableValue = viewModel.weatherIcon
            } else {
                drawableValue = null
            }
            // Resolved against the root's context; a null DrawableValue gives a null drawable.
            resolveDrawable = drawableValue?.resolveDrawable(root.context)
        } else {
            resolveDrawable = null
        }
        if ((dirtyFlags and 3L) != 0L) {
            this.textView.bindText(textValue)
            val textView = this.textView
            // 下側にアイコンを配置し、他の位置は現在の表示を引き継ぐ
            if (resolveDrawable != null) {
                // setCompoundDrawablesRelative draws with the drawable's own bounds, so without
                // this call the icon would have zero size.
                resolveDrawable.setBounds(0, 0, resolveDrawable.intrinsicWidth, resolveDrawable.intrinsicHeight)
                // Slots 0 to 3 are start, top, end and bottom. When resolveDrawable is null this
                // block is skipped, so a bottom icon from an earlier model stays in place.
                textView.setCompoundDrawablesRelative(
                    textView.compoundDrawablesRelative[0],
                    textView.compoundDrawablesRelative[1],
                    textView.compoundDrawablesRelative[2],
                    resolveDrawable
                )
            }
        }
    }

    /**
     * True from setViewModel or invalidateAll until the next executeBindings clears the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(
        localFieldId: Int,
        anyParamOfBindings: Any?,
        dfid: Int
    ): Boolean {
        return false
    }

    /**
     * Assigns 2 instead of OR-ing, so it replaces any pending bit 1.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Any other id returns false. A non-null value of another type makes the cast throw
     * ClassCastException, while null is passed through.
     */
    override fun setVariable(viewId: Int, anyVariable: Any?): Boolean {
        if (24 == viewId) {
            setViewModel(anyVariable as MyPageHourlyWeatherForecastUiModel?)
            return true
        } else {
            return false
        }
    }
}
