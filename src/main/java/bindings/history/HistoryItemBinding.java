/*
 * Declares the binding for a history row showing an icon, a title and a subtitle. The row is bound
 * to one HistoryItem.Presentable variable, which a subclass sets through setItem.
 */
package bindings.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.menu.history.HistoryItem;

public abstract class HistoryItemBinding extends ViewDataBinding {
    /**
     * Gets its value, 0, in the static initializer below rather than at the declaration.
     */
    public static final int defaultId;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    @Bindable
    public HistoryItem.Presentable item;

    public HistoryItemBinding(View root, ImageView imageView, TextView title, TextView subtitle, Object bindingComponent) {
        // A count of zero means no observed objects; the constructor takes the root first and the
        // component last, unlike the super call.
        super(bindingComponent, root, 0);
        this.icon = imageView;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setItem(@Nullable HistoryItem.Presentable presentable);

    static {
        defaultId = 0;
    }
}
