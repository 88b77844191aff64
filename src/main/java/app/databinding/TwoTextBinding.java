/*
 * Declares two text views and a bindable provider model, which a subclass applies through setItem.
 * The static bind method attaches a binding to an already inflated view of the two-text layout
 * using the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.R;

import app.poi.ui.PoiDetailProviderUiModel;

public abstract class TwoTextBinding extends ViewDataBinding {

    public static final int rootViewId = 0;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Bindable
    public PoiDetailProviderUiModel item;

    public TwoTextBinding(Object bindingComponent, View root, TextView firstText, TextView secondText) {
        // Zero local observable slots are tracked; the provider model arrives only through
        // setItem.
        super(bindingComponent, root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setItem(@Nullable PoiDetailProviderUiModel item);

    @NonNull
    public static TwoTextBinding bind(@NonNull View view) {
        return (TwoTextBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.two_text);
    }
}
