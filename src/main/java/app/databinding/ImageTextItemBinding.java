/*
 * Holds the icon and title views of a row bound to a PoiTransportItemUiModel; a concrete subclass
 * implements setItem and copies the item's values into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.poi.ui.PoiTransportItemUiModel;

public abstract class ImageTextItemBinding extends ViewDataBinding {
    public static final int emptyFlags = 0;
    // variables
    @Bindable
    public PoiTransportItemUiModel item;
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    // コンストラクタ
    public ImageTextItemBinding(
            View root,
            ImageView icon,
            TextView title,
            Object bindingComponent)
    {
        // emptyFlags is 0, so no observable fields are tracked and the item changes only through
        // setItem.
        super(bindingComponent, root, emptyFlags);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setItem(@Nullable PoiTransportItemUiModel item);
}
