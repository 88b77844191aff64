/*
 * Declares the list, the included toolbar and the bindable view model of a list-with-toolbar
 * layout; a subclass supplies setViewModel and the binding passes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherViewModel;

public abstract class AroundWeatherListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding toolbar;
    // variables
    @Bindable
    public AroundWeatherViewModel viewModel;


    public AroundWeatherListBinding(Object bindingComponent, View root, RecyclerView list, ToolbarBinding toolbar){
        // Reserves two observable slots, which the subclass fills with the toolbar binding (slot
        // 0) and the dialog state LiveData (slot 1).
        super(bindingComponent, root, 2);
        this.list = list;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable AroundWeatherViewModel viewModel);
}
