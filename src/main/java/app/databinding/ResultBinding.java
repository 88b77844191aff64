/*
 * Abstract data binding that pairs a PoiResultContainerViewModel in mResult with the result
 * screen's views, among them a ViewPager2, an overlay and an included loading binding. Every view
 * reference is final and assigned once by the constructor, and concrete subclasses supply
 * setResult.
 */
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

import app.ui.binding2.PageHolder;
import app.databinding2.DetailViewBinding;

public abstract class ResultBinding extends ViewDataBinding {
    @Bindable
    public PoiResultContainerViewModel mResult;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final CompassView compass;
    @NonNull
    public final ExtendedFloatingActionButton fab;
    /**
     * Here the loading include is a non-null field of the abstract class itself, so callers can
     * reach it without the concrete type.
     */
    @NonNull
    public final DetailViewBinding loadingLayout;
    @NonNull
    public final PageHolder overlay;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ViewPager2 pager;

    public ResultBinding(Object _bindingComponent, View _root
        , MaterialButton button, CompassView compass
        , ExtendedFloatingActionButton fab
        , DetailViewBinding loadingLayout
        , PageHolder overlay
        , ConstraintLayout container
        , ViewPager2 pager
    ) {
        // The 6 passed to ViewDataBinding is the number of local observable slots, indexed 0 to 5,
        // that a subclass may register for change callbacks.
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
