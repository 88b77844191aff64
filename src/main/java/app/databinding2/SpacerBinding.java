/*
 * Abstract binding for a layout that holds one plain View and declares no bindable variables or
 * observed fields.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SpacerBinding extends ViewDataBinding {
    public static final int UNSET;
    @NonNull
    public final View spacerView;

    static {
        UNSET = 0;
    }

    public SpacerBinding(Object _bindingComponent, View _root
        , View spacerView
    ) {
        super(_bindingComponent, _root, 0);
        this.spacerView = spacerView;
    }
}
