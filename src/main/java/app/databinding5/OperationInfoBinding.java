/*
 * Declares the views of an operation-information list row and its bound
 * MinoToDetailListItemUiModel. A static bind method gets the binding for an inflated view of that
 * layout through the default data binding component.
 */
package app.databinding5;

import androidx.databinding.DataBindingUtil;
import com.lanretix.naviwalkplus.diagram.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailListItemUiModel;

public abstract class OperationInfoBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView iconView;
    @Bindable
    public MinoToDetailListItemUiModel operationInfo;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    public OperationInfoBinding(Object _bindingComponent, View view, TextView titleText, View divider, ImageView iconView, TextView statusText, TextView timeText, TextView noteText) {
        // Passing 0 as the local field count means that this binding watches no observable fields.
        super(_bindingComponent, view, 0);
        this.titleText = titleText;
        this.divider = divider;
        this.iconView = iconView;
        this.statusText = statusText;
        this.timeText = timeText;
        this.noteText = noteText;
    }

    public abstract void setOperationInfo(@Nullable MinoToDetailListItemUiModel minoToDetailListItemUiModel);

    /**
     * Binds an inflated diagram_list_item_operation_information view through the data binding mapper.
     */
    @NonNull
    public static OperationInfoBinding bind(@NonNull View view) {
        // getDefaultComponent returns whatever component was set through setDefaultComponent,
        // which may be null. The cast relies on the mapper producing an OperationInfoBinding for
        // this layout id.
        return (OperationInfoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.diagram_list_item_operation_information);
    }
}
