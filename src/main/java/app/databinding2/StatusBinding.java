/*
 * Abstract binding for the dialog image layout, holding a bindable ImageSource that
 * StatusImageBinding renders. inflate creates it from that layout without a parent.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.image.ImageSource;

public abstract class StatusBinding extends ViewDataBinding {
    public static final int statusVarId = 0;

    @Bindable
    public ImageSource status;

    public abstract void setStatus(@Nullable ImageSource status);

    public StatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates a dialog_image_view, unattached, through the data binding mapper.
     */
    @NonNull
    public static StatusBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the caller must add the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, com.lanretix.naviwalkplus.R.layout.dialog_image_view, null, false, DataBindingUtil.getDefaultComponent());
    }
}
