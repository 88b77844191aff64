/*
 * Holds the views of a diagram list row and the bound diagram item model. A subclass maps the
 * inflated layout's views into these fields and implements setDiagramItem. The super call passes
 * 0, so no observable fields are watched.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel.DiagramItemUiModel;

public abstract class DiagramItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView countText;
    @Bindable
    public DiagramItemUiModel diagramItem;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View topDivider;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ShapeableImageView thumbnailView;
    @NonNull
    public final TextView titleText;

    /**
     * The parameters arrive in a different order than the fields are declared, and each view is
     * stored under the name it is passed in. The NonNull annotations are only markers, so the
     * caller must pass views mapped from the layout.
     */
    public DiagramItemBinding(Object bindingComponent, View view, TextView titleText, TextView subtitleText, TextView statusText, TextView countText, LinearLayout container, ImageView arrowIcon, View topDivider, View bottomDivider, ShapeableImageView thumbnailView) {
        super(bindingComponent, view, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.countText = countText;
        this.container = container;
        this.arrowIcon = arrowIcon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.thumbnailView = thumbnailView;
    }

    /**
     * The implementation in this package stores the item, sets bit 1 and schedules a rebind.
     */
    public abstract void setDiagramItem(@Nullable DiagramItemUiModel diagramItemUiModel);
}
