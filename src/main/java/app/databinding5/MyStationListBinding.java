/*
 * Abstract binding for a station list screen. It holds a recycler view, the toolbar's nested
 * binding and a bindable TransportLineViewModel that implementations store through setStation.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.diagram.mystation.TransportLineViewModel;

public abstract class MyStationListBinding extends ViewDataBinding {
    @Bindable
    public TransportLineViewModel mStation;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding toolbar;

    public MyStationListBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView
        , ToolbarBinding toolbar
    ) {
        // One observed local field slot, index 0.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setStation(@Nullable TransportLineViewModel Station);
}
