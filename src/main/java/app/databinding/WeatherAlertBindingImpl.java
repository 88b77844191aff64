/*
 * Fills two text views from a WeatherAlert and tints the type text's background with the alert's
 * box colour. setWeatherAlert sets bit 1 and invalidateAll() sets bit 2. executeBindings handles
 * either bit through one 0x3 mask, writing both texts and the tint together. The constructor
 * neither maps views nor invalidates, so the flags start at 0 and nothing is bound until one of
 * those calls.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherAlert;

public final class WeatherAlertBindingImpl extends WeatherAlertBinding {
    /**
     * Dirty bits, 0 by default.
     */
    public long invalidateAll;

    public WeatherAlertBindingImpl(final Object o, final View view, final TextView valueText, final TextView typeText) {
        super(o, view, valueText, typeText);
    }

    @Override
    public final void executeBindings() {
        long invalidateAll;
        synchronized (this) {
            invalidateAll = this.invalidateAll;
            // Flags are copied and cleared under the lock, so later changes start another pass.
            this.invalidateAll = 0L;
        }
        final WeatherAlert weatherAlert = this.weatherAlert;
        Integer boxColor = null;
        String typeTextValue = null;
        String valueTextValue = null;
        // With a null alert, both texts are set to null, which clears the views.
        if ((0x3L & invalidateAll) != 0x0L && weatherAlert != null) {
            valueTextValue = weatherAlert.getValueText();
            typeTextValue = weatherAlert.getTypeText();
            boxColor = weatherAlert.getBoxColor();
        }
        if ((invalidateAll & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.valueText, valueTextValue);
            TextViewBindingAdapter.setText(this.typeText, typeTextValue);
            // setBackgroundTintList exists only from API 21, so older devices keep an untinted
            // background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                // An alert without a colour (boxColor null) unboxes to 0, as data binding does.
                this.typeText.setBackgroundTintList(Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(boxColor)));
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own flags count.
            return this.invalidateAll != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 2.
            this.invalidateAll = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observables are registered (zero local fields), so no field change applies.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean weatherAlert = true;
        // Only variable id 1 is accepted, the same id passed to notifyPropertyChanged below.
        if (1 == variableId) {
            this.setWeatherAlert((WeatherAlert) variable);
        } else {
            weatherAlert = false;
        }
        return weatherAlert;
    }

    @Override
    public final void setWeatherAlert(@Nullable final WeatherAlert weatherAlert) {
        this.weatherAlert = weatherAlert;
        synchronized (this) {
            this.invalidateAll |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
}
