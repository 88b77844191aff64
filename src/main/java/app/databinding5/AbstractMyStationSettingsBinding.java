/*
 * Declares the views of the station settings screen, a button, a list and an included loading
 * layout, together with the bindable list view model, so that a concrete binding can fill them
 * from the mapped layout. The constructor takes the loading layout first and the binding component
 * last, and passes the component and root view to the framework with two local field slots.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel;
import app.databinding2.ToolbarBinding;

public abstract class AbstractMyStationSettingsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding loadingLayout;
    @Bindable
    public MyStationListViewModel mMyStation;

    public AbstractMyStationSettingsBinding(final ToolbarBinding loadingLayout, final View view, final RecyclerView list, final MaterialButton button, final Object o) {
        super(o, view, 2);
        this.button = button;
        this.list = list;
        this.loadingLayout = loadingLayout;
    }

    public abstract void setMyStation(@Nullable final MyStationListViewModel myStation);
}
