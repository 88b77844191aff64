/*
 * Abstract binding for a switch row with an icon, a title and a subtitle. It keeps a
 * CommonListSwitchUiModel in mSwitchItem and leaves setSwitchItem to a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListSwitchUiModel;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SwitchItemBinding extends ViewDataBinding {
    public static final int UNSET;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final SwitchMaterial switchView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public CommonListSwitchUiModel mSwitchItem;

    static {
        UNSET = 0;
    }

    public SwitchItemBinding(Object _bindingComponent, View _root
        , SwitchMaterial switchView, ImageView iconView, TextView titleView, TextView subtitleView
    ) {
        // The 1 reserves one observed local field slot in ViewDataBinding, where every other base
        // binding here passes 0. A subclass can therefore watch one observable through
        // onFieldChange.
        super(_bindingComponent, _root, 1);
        // The arguments come switch first, while the fields are declared icon first. titleView and
        // subtitleView share a type, so callers must keep the constructor's order, because a swap
        // still compiles.
        this.switchView = switchView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    /**
     * Subclasses store the model in mSwitchItem and schedule a rebind.
     */
    public abstract void setSwitchItem(@Nullable CommonListSwitchUiModel switchItem);
}
