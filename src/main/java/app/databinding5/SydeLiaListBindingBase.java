package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;

import app.databinding2.ToolbarBinding;

/**
 * Base for the stop station list screen. The 11 passed up is the number of observable local fields
 * subclasses can register.
 */
public abstract class SydeLiaListBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TextView countText;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 viewPager;

    // variables
    @Bindable
    public SydeLiaListViewModel viewModel;

    /**
     * Parameter order differs from field declaration order. Callers must follow this order, with
     * the toolbar include eleventh and footerText last.
     */
    public SydeLiaListBindingBase(final Object bindingComponent, final View root, 
        final TextView titleText,
        final TextView subtitleText,
        final TextView emptyText,
        final TextView statusText,
        final ViewPager2 viewPager,
        final TabLayout tabLayout,
        final MaterialButton actionButton,
        final TextView countText,
        final View divider,
        final View bottomDivider,
        final ToolbarBinding toolbarBinding,
        final TextView footerText) {
        super(bindingComponent, root, 11);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
        this.statusText = statusText;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.actionButton = actionButton;
        this.countText = countText;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
        this.toolbarBinding = toolbarBinding;
        this.footerText = footerText;
    }

    public abstract void setViewModel(@Nullable final SydeLiaListViewModel viewModel);
}
