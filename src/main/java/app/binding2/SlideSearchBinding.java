/*
 * Declares the views of a slide route search screen (title and subtitle texts, a divider, a result
 * list, a toolbar and a footer) together with the SlideRouteSearchViewModel they are bound to. A
 * concrete subclass supplies the views through the constructor in this order and implements
 * setSlideSearch. The 3 passed to the base class is the number of local fields that subclass
 * observes.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchViewModel;

public abstract class SlideSearchBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final LinearLayout footer;
    /**
     * Read by the concrete binding when it rebinds; setSlideSearch is the setter declared for it.
     */
    @Bindable
    public SlideRouteSearchViewModel mSlideSearch;

    public SlideSearchBinding(Object _bindingComponent, View _root
        , TextView titleText, TextView subtitleText, View divider
        , RecyclerView resultList, MaterialToolbar toolbar, LinearLayout footer
    ) {
        super(_bindingComponent, _root, 3);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.resultList = resultList;
        this.toolbar = toolbar;
        this.footer = footer;
    }

    public abstract void setSlideSearch(@Nullable SlideRouteSearchViewModel slideSearch);
}
