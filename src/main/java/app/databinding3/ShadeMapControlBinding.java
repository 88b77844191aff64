/*
 * Abstract binding base holding the toggle button, the slider view and a bindable
 * ShadeMapViewModel; subclasses implement setViewModel to store the model and schedule a rebind.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.map.ui.ShadeMapViewModel;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.map.ShadeMapSliderView;

public abstract class ShadeMapControlBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton toggleButton;

    @NonNull
    public final ShadeMapSliderView sliderView;

    @Bindable
    public ShadeMapViewModel mviewModel;

    public ShadeMapControlBinding(final Object o, final View view, final MaterialButton toggleButton, final ShadeMapSliderView sliderView) {
        // The 1 is the local field count, matching the single LiveData that ShadeMapCompassBinding
        // observes at field 0.
        super(o, view, 1);
        this.toggleButton = toggleButton;
        this.sliderView = sliderView;
    }

    public abstract void setViewModel(@Nullable final ShadeMapViewModel viewModel);
}
