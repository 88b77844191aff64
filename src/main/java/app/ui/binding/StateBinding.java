package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.flow4.MessageLog;

/**
 * Data binding base for a layout bound to a MessageLog state. Subclasses must mark the binding
 * dirty and request a rebind when state changes.
 */
public abstract class StateBinding extends ViewDataBinding {
    public static final int stateBindingId = 0;

    @Bindable
    public MessageLog state;

    public StateBinding(Object fieldLocalizer, View rootView, int fieldCount) {
        super(fieldLocalizer, rootView, fieldCount);
    }

    public abstract void setState(@Nullable MessageLog newState);
}
