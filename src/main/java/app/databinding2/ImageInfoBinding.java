/*
 * Abstract binding for a layout whose only bound value is a TextValue. ImageInfoBindingImpl
 * implements setImageInfo and the binding logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.style.TextValue;

public abstract class ImageInfoBinding extends ViewDataBinding {
    @Bindable
    public TextValue imageInfo;

    public ImageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setImageInfo(@Nullable TextValue imageInfo);

    public static final int imageInfoVarId = 0;

}
