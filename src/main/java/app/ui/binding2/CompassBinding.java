/*
 * Holds the compass button and the compass view model for the compass widget layout. inflate hands
 * the layout to data binding, whose mapper builds the concrete subclass; that subclass supplies
 * the button through the constructor and decides what setViewModel does with the model.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.mapui.R;

import app.mapui.compass.AbstractCompassViewModel;

/**
 * Binding of the compass widget (layout mapui_compass_view): the button that turns with the map's
 * heading, and the compass view model the widget shows.
 */
public abstract class CompassBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton compassButton;

    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns whatever was
     * stored last.
     */
    @Bindable
    @Nullable
    protected AbstractCompassViewModel mViewModel;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged; MapuiCompassViewBinding passes 0 and
     * the view found by R.id.compass_button.
     */
    protected CompassBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton compassButton) {
        super(bindingComponent, root, localFieldCount);
        this.compassButton = compassButton;
    }

    public abstract void setViewModel(@Nullable AbstractCompassViewModel viewModel);

    @Nullable
    public AbstractCompassViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to CompassBinding, so the binding the mapper creates for this
        // layout has to extend this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.mapui_compass_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
