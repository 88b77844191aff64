/*
 * Abstract binding for a row made of one ImageView and one TextView. It keeps the current list
 * model in mItem for a subclass to render. The constructor registers zero observed local fields
 * with ViewDataBinding, so this base watches no observable fields itself.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonTextSelectableListUiModel;

/**
 * Base binding for an icon plus label row, fed by one CommonTextSelectableListUiModel through setItem.
 */
public abstract class IconLabelBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public CommonTextSelectableListUiModel mItem;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;

    static {
        UNSET = 0;
    }

    public IconLabelBinding(View _root, ImageView iconView, TextView labelView, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.labelView = labelView;
    }
    /**
     * In IconLabelBindingImpl a null item is allowed: every view is then rebound from default
     * values.
     */
    public abstract void setItem(@Nullable CommonTextSelectableListUiModel item);
}
