/*
 * Base type for a list screen with a tab layout, a ViewPager2, a mode toggle button, several text
 * views, dividers and an included toolbar, plus the bindable SydeLiaListViewModel. It stores the
 * views and leaves setViewModel to a subclass.
 */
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

public abstract class SydeLiaListBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TextView trainDepartureTextView;

    @NonNull
    public final View trainListDivider;

    @NonNull
    public final MaterialButton toggleModeButton;

    @NonNull
    public final View trainListFooterDivider;

    @NonNull
    public final TextView errorTextView;

    @NonNull
    public final TextView uicommonTextviewNodatainfo;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ToolbarBinding uicommonComponentToolbar;

    @NonNull
    public final TextView trainTypeTextView;

    @NonNull
    public final TextView destinationTextView;

    @NonNull
    public final TextView departureTimeTextView;

    @NonNull
    public final ViewPager2 viewPager;

    // variables
    @Bindable
    public SydeLiaListViewModel viewModel;

    /**
     * Parameter order differs from field declaration order. Callers must follow this order, with
     * the toolbar include eleventh and uicommonTextviewNodatainfo last.
     */
    public SydeLiaListBindingBase(final Object bindingComponent, final View root, 
        final TextView departureTimeTextView,
        final TextView destinationTextView,
        final TextView errorTextView,
        final TextView trainTypeTextView,
        final ViewPager2 viewPager,
        final TabLayout tabLayout,
        final MaterialButton toggleModeButton,
        final TextView trainDepartureTextView,
        final View trainListDivider,
        final View trainListFooterDivider,
        final ToolbarBinding uicommonComponentToolbar,
        final TextView uicommonTextviewNodatainfo) {
        // Reserves eleven observable slots for the subclass's registrations. Each argument is
        // stored in the field of the same name, so two swapped arguments of the same type would
        // bind the wrong views without any compile error.
        super(bindingComponent, root, 11);
        this.departureTimeTextView = departureTimeTextView;
        this.destinationTextView = destinationTextView;
        this.errorTextView = errorTextView;
        this.trainTypeTextView = trainTypeTextView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toggleModeButton = toggleModeButton;
        this.trainDepartureTextView = trainDepartureTextView;
        this.trainListDivider = trainListDivider;
        this.trainListFooterDivider = trainListFooterDivider;
        this.uicommonComponentToolbar = uicommonComponentToolbar;
        this.uicommonTextviewNodatainfo = uicommonTextviewNodatainfo;
    }

    public abstract void setViewModel(@Nullable final SydeLiaListViewModel viewModel);
}
