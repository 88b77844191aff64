/*
 * Declares a button, a compass, two FrameLayouts and a RecyclerView for a POI confirmation layout,
 * plus its PoiDetailConfirmViewModel variable; a subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.mapui.widget.compass.EmbeddableCompassView;
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel;

public abstract class ResultPoiBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final EmbeddableCompassView compass;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final RecyclerView list;
    // variables
    @Bindable
    public PoiDetailConfirmViewModel viewModel;

    public ResultPoiBinding(
            Object bindingComponent,
            View root,
            MaterialButton button,
            EmbeddableCompassView compass,
            FrameLayout container,
            FrameLayout overlay,
            RecyclerView list
    ) {

        // Zero observable slots: the view model is a plain field that changes only through
        // setViewModel.
        super(bindingComponent, root, 0);
        this.button = button;
        this.compass = compass;
        this.container = container;
        this.overlay = overlay;
        this.list = list;
    }

    public abstract void setViewModel(@Nullable PoiDetailConfirmViewModel viewModel);
}
