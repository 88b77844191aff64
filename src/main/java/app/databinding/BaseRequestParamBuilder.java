package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.lanretix.naviwalkplus.mapui.widget.compass.CompassView;
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel;

import app.databinding2.DetailViewBinding;
import app.ui.binding2.PageHolder;

/**
 * Base binding of layout poi_fragment_poi_result: its views, the two included layouts (the map's
 * setting button as overlay, the loading panel as loadingLayout) and the bound view model; setResult
 * is implemented in PoiResultFragmentBinding.
 */
public abstract class BaseRequestParamBuilder extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final CompassView compass;
    @NonNull
    public final ExtendedFloatingActionButton fab;
    @NonNull
    public final DetailViewBinding loadingLayout;
    @NonNull
    public final PageHolder overlay;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ViewPager2 pager;
    @Bindable
    public PoiResultContainerViewModel result;

    protected BaseRequestParamBuilder(Object _bindingComponent, View _root, MaterialButton button,
        CompassView compass, ExtendedFloatingActionButton fab, DetailViewBinding loadingLayout,
        PageHolder overlay, ConstraintLayout container, ViewPager2 pager) {
        // Six local field ids, 0 to 5, the ones PoiResultFragmentBinding observes.
        super(_bindingComponent, _root, 6);
        this.button = button;
        this.compass = compass;
        this.fab = fab;
        this.loadingLayout = loadingLayout;
        this.overlay = overlay;
        this.container = container;
        this.pager = pager;
    }

    public abstract void setResult(@Nullable PoiResultContainerViewModel result);
}
