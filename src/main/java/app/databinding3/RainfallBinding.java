/*
 * Holds the button and rainfall slider of a rainfall layout, together with the
 * MapRainfallViewModel bound to it. RainfallBindingImpl binds the view model's text values and the
 * button click.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.map.ui.MapRainfallViewModel;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.map.RainfallSliderView;

/**
 * レイアウトバインド
 */
public abstract class RainfallBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final RainfallSliderView rainfallSlider;

    @Bindable
    public MapRainfallViewModel viewModel;

    public RainfallBinding(Object _bindingComponent, View _root, MaterialButton button, RainfallSliderView rainfallSlider) {
        // Two local observable fields are tracked, matching LiveData ids 0 and 1 (rainfall mode
        // and time label) in the implementation.
        super(_bindingComponent, _root, 2);
        this.button = button;
        this.rainfallSlider = rainfallSlider;
    }

    public abstract void setViewModel(@Nullable MapRainfallViewModel viewModel);

}
