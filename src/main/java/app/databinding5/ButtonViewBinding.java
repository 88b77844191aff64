/*
 * Holds the button and divider views of a button_view row and passes a local field count of 0 to
 * ViewDataBinding, so the row observes nothing. bind() takes a view that is already inflated,
 * binds it through the default component with the button_view layout id, and casts the result to
 * this type.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.diagram.R;

public abstract class ButtonViewBinding extends ViewDataBinding {

    public static final int defaultFlags = 0;

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final View divider;

    public ButtonViewBinding(Object bindingComponent, View root, MaterialButton button, View divider) {
        super(bindingComponent, root, defaultFlags);
        this.button = button;
        this.divider = divider;
    }

    /**
     * Binds an inflated button_view row through the data binding mapper.
     */
    @NonNull
    public static ButtonViewBinding bind(@NonNull View view) {
        return (ButtonViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.button_view);
    }
}
