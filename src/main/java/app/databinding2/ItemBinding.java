/*
 * Abstract data binding for a list header row with a divider, title, icon and subtitle, all driven
 * by one CommonListButtonHeaderUiModel passed to setState. Subclasses decide how the model's
 * values reach the four views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListButtonHeaderUiModel;

public abstract class ItemBinding extends ViewDataBinding {
    public static final int NO_FLAG = 0;
    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @Nullable
    @Bindable
    public CommonListButtonHeaderUiModel state;

    public ItemBinding(@Nullable Object bindingComponent, @NonNull View root,
            @NonNull View divider, @NonNull TextView title,
            @NonNull ImageView icon, @NonNull TextView subtitle) {
        super(bindingComponent, root, 0);
        this.divider = divider;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    /**
     * The state field is public, so assigning it directly bypasses this setter and the rebind it
     * requests.
     */
    public abstract void setState(@Nullable CommonListButtonHeaderUiModel state);
}
