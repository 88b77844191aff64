/*
 * Abstract binding for a diagram detail screen. It holds references to the header, date, station,
 * time, title, count and footer texts, the info, left, right and share icons, a tab row with its
 * container and pager, a recycler view, a divider, and the binding of the toolbar. The one
 * bindable variable is the detail view model, which implementations set through setDetail. The
 * constructor only stores the views it is given. Finding them in an inflated layout is left to
 * whoever calls it.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding2.ToolbarBinding;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel;
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset;

public abstract class DiagramDetailScreenBinding extends ViewDataBinding {
    @Bindable
    public DiagramDetailViewModel mDetail;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView stationText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final IndexFastScrollRecyclerViewWithInset recyclerView;
    @NonNull
    public final TextView footer;
    /**
     * This is a nested binding rather than a view, so the toolbar's own views are reached through
     * it.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    public DiagramDetailScreenBinding(Object _bindingComponent, View _root
        , ImageView infoIcon
        , TextView countText
        , ImageView leftIcon
        , ImageView rightIcon
        , LinearLayout tabContainer
        , TextView dateText
        , TextView headerText
        , TextView stationText
        , View divider
        , TextView timeText
        , ImageView shareIcon
        , TabLayout tabLayout
        , ViewPager2 pager
        , TextView titleText
        , IndexFastScrollRecyclerViewWithInset recyclerView
        , TextView footer
        , ToolbarBinding toolbar
    ) {
        // Eleven observed local field slots, indexed 0 to 10, are reserved for observables that an
        // implementation reads in its binding expressions.
        super(_bindingComponent, _root, 11);
        this.infoIcon = infoIcon;
        this.countText = countText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.tabContainer = tabContainer;
        this.dateText = dateText;
        this.headerText = headerText;
        this.stationText = stationText;
        this.divider = divider;
        this.timeText = timeText;
        this.shareIcon = shareIcon;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.footer = footer;
        this.toolbar = toolbar;
    }
    public abstract void setDetail(@Nullable DiagramDetailViewModel Detail);
}
