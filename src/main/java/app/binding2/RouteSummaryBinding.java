/*
 * Declares the views a route summary screen binds: three texts, an icon, a list, a divider, a
 * footer, a container, and two included layouts (the toolbar and the loading view), plus the
 * RouteSummaryViewModel that drives them. A concrete subclass pulls these views out of the
 * inflated layout, passes them through this constructor, and implements setRouteSummary to store
 * the model and schedule a rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;

import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public abstract class RouteSummaryBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final DetailViewBinding loadingLayout;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final RecyclerView routeList;
    @NonNull
    public final View divider;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final LinearLayout footer;
    /**
     * Read by the concrete binding each time it rebinds; setRouteSummary is the setter that also
     * flags the change and requests a rebind.
     */
    @Bindable
    public RouteSummaryViewModel mRouteSummary;

    /**
     * The view arguments must arrive in this order, because the subclass's private constructor
     * passes them by position from its bindings array.
     */
    public RouteSummaryBinding(Object _bindingComponent, View _root
        , TextView distanceText, TextView timeText, DetailViewBinding loadingLayout
        , ConstraintLayout container, ImageView iconView, TextView statusText
        , RecyclerView routeList, View divider, ToolbarBinding toolbarBinding
        , LinearLayout footer
    ) {
        // The 9 is how many local fields the concrete binding observes; its onFieldChange handles
        // slots 0 through 8.
        super(_bindingComponent, _root, 9);
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.loadingLayout = loadingLayout;
        this.container = container;
        this.iconView = iconView;
        this.statusText = statusText;
        this.routeList = routeList;
        this.divider = divider;
        this.toolbarBinding = toolbarBinding;
        this.footer = footer;
    }

    public abstract void setRouteSummary(@Nullable RouteSummaryViewModel routeSummary);
}
