/*
 * Listener that forwards time changes from a slider to the shade map fragment's view model. Only a
 * SliderItemTimeValue with a non-null time is converted through ShadeTime.Companion.fromLocalTime
 * and emitted. Any other value kind, or a null time, is ignored without error.
 */
package com.lanretix.naviwalkplus.map;

import java.time.LocalTime;

import app.map3.ShadeTime;

public final class ShadeMapFragmentListener implements BaseSliderView.ShadeChangeListener {
    public final ShadeMapFragment shadeMapFragment;

    public ShadeMapFragmentListener(ShadeMapFragment shadeMapFragment) {
        this.shadeMapFragment = shadeMapFragment;
    }

    @Override
    public final void onTimeChanged(BaseSliderView.SliderItem.SliderItemValue time) {
        BaseSliderView.SliderItem.SliderItemValue.SliderItemTimeValue timeValue = time instanceof BaseSliderView.SliderItem.SliderItemValue.SliderItemTimeValue ? (BaseSliderView.SliderItem.SliderItemValue.SliderItemTimeValue)time : null;
        if(timeValue != null) {
            LocalTime localTime = timeValue.time;
            if(localTime != null) {
                ShadeTime.Companion.getClass();
                ShadeTime shadeTime = ShadeTime.Companion.fromLocalTime(localTime);
                this.shadeMapFragment.getViewModel().emitEvent(shadeTime);
            }
        }

    }
}
