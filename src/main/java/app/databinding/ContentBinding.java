/*
 * Declares a data-binding holder bound to a HomeOfficeSettingViewModel. It exposes an included
 * toolbar binding, two item-with-title bindings and a text binding as final references. A
 * generated subclass fills the bindable model through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ItemWithTitleBindingBase;
import app.databinding2.ToolbarBinding;
import app.databinding2.ViewTextBindingBase;
import app.homeoffice.HomeOfficeSettingViewModel;

public abstract class ContentBinding extends ViewDataBinding {
    @Bindable
    public HomeOfficeSettingViewModel model;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ItemWithTitleBindingBase viewB;
    @NonNull
    public final ItemWithTitleBindingBase viewC;
    @NonNull
    public final ViewTextBindingBase toolbarA;

    public ContentBinding(@Nullable final Object o, final View view, final ViewTextBindingBase toolbarA, final ItemWithTitleBindingBase viewB, final ItemWithTitleBindingBase viewC, final ToolbarBinding toolbar) {
        // The 7 given to ViewDataBinding is the number of local observable field slots a subclass
        // may register.
        super(o, view, 7);
        this.toolbarA = toolbarA;
        this.viewB = viewB;
        this.viewC = viewC;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable final HomeOfficeSettingViewModel model);
}
