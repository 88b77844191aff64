/*
 * Abstract binding for a tabbed screen: a ViewPager2, a TabLayout, a separator view and an
 * included toolbar, plus a bindable MyPoiViewModel set through setViewModel. Two local field slots
 * are reserved; TabsBindingImpl uses them for the toolbar and the model's processing LiveData.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding2.ToolbarBinding;
import app.homeoffice.MyPoiViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final View separator;
    @NonNull
    public final TabLayout tabs;
    @Bindable
    public MyPoiViewModel model;
    @NonNull
    public final ToolbarBinding toolbar;

    public TabsBinding(@Nullable final Object o, final View view, final ViewPager2 viewPager2, final TabLayout tabLayout, final View separator, final ToolbarBinding toolbar) {
        super(o, view, 2);
        this.pager = viewPager2;
        this.tabs = tabLayout;
        this.separator = separator;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable final MyPoiViewModel model);
}
