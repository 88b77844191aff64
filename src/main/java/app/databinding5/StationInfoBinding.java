/*
 * Declares the five views of a line operation row and the bound LineOperationItemUiModel; a
 * subclass maps them from the layout and implements the setter.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import lineoperation.LineOperationItemUiModel;

public abstract class StationInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @Bindable
    public LineOperationItemUiModel stationInfo;
    @NonNull
    public final TextView hoursText;
    /**
     * The parameters come in a different order than the assignments: the root is first and the
     * component last. The component goes first to ViewDataBinding, with 0 observable fields.
     */
    public StationInfoBinding(View root, ImageView iconView, TextView nameText, TextView addressText, TextView distanceText, TextView hoursText, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.nameText = nameText;
        this.iconView = iconView;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.hoursText = hoursText;
    }

    public abstract void setStationInfo(@Nullable LineOperationItemUiModel lineOperationItemUiModel);
}
