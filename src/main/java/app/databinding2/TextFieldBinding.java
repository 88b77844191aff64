/*
 * Abstract binding for a layout of two text views with two bindable inputs: mText, a plain String,
 * and mContent, a TextValue. TextFieldBindingImpl turns them into the title and value views.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.style.TextValue;

public abstract class TextFieldBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public TextValue mContent;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    @Bindable
    public String mText;

    static {
        UNSET = 0;
    }

    public TextFieldBinding(Object _bindingComponent, View _root
        , TextView titleView, TextView valueView
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.valueView = valueView;
    }
    /**
     * Separate setters let each input change alone, and the subclass tracks each with its own
     * dirty bit.
     */
    public abstract void setContent(@Nullable TextValue content);
    public abstract void setText(@Nullable String text);
}
