/*
 * Abstract data-binding holder for a layout whose only held view is a MaterialButton. It declares
 * no bindable variables and passes zero observed local fields to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBinding extends ViewDataBinding {
    public static final int UNSET;
    @NonNull
    public final MaterialButton buttonView;

    static {
        UNSET = 0;
    }

    public ButtonBinding(Object _bindingComponent, View _root
        , MaterialButton buttonView
    ) {
        super(_bindingComponent, _root, 0);
        this.buttonView = buttonView;
    }
}
