/*
 * Abstract data binding for a row with a check box, icon, label and subtitle, whose single bound
 * variable is a CommonListCheckUiModel. A subclass implements setCheckableState, and the field is
 * public, so assigning it directly skips whatever rebind that setter requests. The four view
 * references are fixed when the binding is constructed.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListCheckUiModel;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckableItemBinding extends ViewDataBinding {
    public static final int NO_FLAG = 0;
    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subtitle;

    @Nullable
    @Bindable
    public CommonListCheckUiModel checkableState;

    public CheckableItemBinding(@Nullable Object bindingComponent,
                                @NonNull View root, @NonNull MaterialCheckBox checkBox,
                                @NonNull ImageView icon, @NonNull TextView label,
                                @NonNull TextView subtitle) {
        // The third argument tells ViewDataBinding to reserve one local observable field slot,
        // while the other bindings here pass zero.
        super(bindingComponent, root, 1);
        this.checkBox = checkBox;
        this.icon = icon;
        this.label = label;
        this.subtitle = subtitle;
    }

    public abstract void setCheckableState(@Nullable CommonListCheckUiModel checkableState);
}
