/*
 * Holds an icon and two texts for a row with no bindable variable; TextBinding only clears its
 * dirty flags.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Like AbstractCardBinding, takes the root first and the binding component last.
     */
    public AbstractTextBinding(
            View root,
            ImageView iconView,
            TextView titleText,
            TextView subtitleText,
            Object binding) {
        // defaultId of 0 is the local field count, so no observable fields are tracked.
        super(binding, root, defaultId);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
