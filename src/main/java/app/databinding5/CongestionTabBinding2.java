/*
 * Declares the views of a congestion tab row and the bound congestion item model. A subclass fills
 * these fields from the inflated layout and supplies the setter and binding steps.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabUiModel.CongestionItemUiModel;

public abstract class CongestionTabBinding2 extends ViewDataBinding {
    @Bindable
    public CongestionItemUiModel congestion;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ShapeableImageView iconView;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView recyclerView;

    public CongestionTabBinding2(Object _bindingComponent, View _root, RecyclerView recyclerView, View dividerView, View lineView, ShapeableImageView iconView, TextView nameText) {
        // The third argument 0 tells ViewDataBinding that there are no observable local fields to
        // watch.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        this.lineView = lineView;
        this.iconView = iconView;
        this.nameText = nameText;
    }

    /**
     * The implementation in this package stores the model in congestion, marks it dirty and
     * schedules a rebind.
     */
    public abstract void setCongestion(@Nullable CongestionItemUiModel congestionItemUiModel);
}
