/*
 * Base for bindings driven by one nullable Boolean, kept in the bindable mChecked field;
 * subclasses implement setChecked to store the value and schedule a rebind, and the constructor
 * passes its arguments straight to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BooleanBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    @Bindable
    public Boolean mChecked;

    public abstract void setChecked(@Nullable Boolean checked);

    public BooleanBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
