/*
 * Holds the two image views and label of a route summary section header with its bindable model;
 * IconBinding fills the views from that model.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.routesummary.RouteSummarySectionHeaderUiModel;

public abstract class AbstractIconBinding extends ViewDataBinding {

    @NonNull
    public final ImageView primaryIcon;
    @NonNull
    public final ImageView secondaryIcon;
    @NonNull
    public final TextView labelText;

    /**
     * Replaced by setModel, which in IconBinding also marks the binding dirty.
     */
    @Bindable
    public RouteSummarySectionHeaderUiModel iconState;

    public static final int defaultId = 0;

    public AbstractIconBinding(Object binding, View root, ImageView primaryIcon, ImageView secondaryIcon,
            TextView labelText) {
        // 0 is the local field count, so no observable fields are tracked.
        super(binding, root, 0);
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.labelText = labelText;
    }

    public abstract void setModel(@Nullable RouteSummarySectionHeaderUiModel iconState);
}
