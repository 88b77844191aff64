/*
 * Data-binding class for the current-location widget layout. The static inflate method builds the
 * concrete binding for that layout. A concrete subclass implements setViewModel to fill the
 * bindable viewModel field that the layout reads.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.mapui.R;

import app.currentlocation.CurrentLocationViewModelData;

/**
 * Binding of the current-location button widget (layout mapui_current_location_view) and the
 * current-location view model it shows.
 */
public abstract class CurrentLocationBinding extends ViewDataBinding {

    @Bindable
    @Nullable
    protected CurrentLocationViewModelData viewModel;

    /**
     * localFieldCount is the number of observable fields this binding tracks, passed unchanged to
     * ViewDataBinding.
     */
    protected CurrentLocationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable CurrentLocationViewModelData viewModel);

    @NonNull
    public static CurrentLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal uses the default binding component. Following the LayoutInflater rule,
        // root may be null when attachToRoot is false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.mapui_current_location_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
