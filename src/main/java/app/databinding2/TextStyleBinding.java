/*
 * Abstract data binding holding one TextView and one bindable TextValue, which a subclass binds to
 * the label when setTextStyle is called.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.style.TextValue;

public abstract class TextStyleBinding extends ViewDataBinding {
    public static final int NO_FLAG = 0;
    @NonNull
    public final TextView label;

    @Nullable
    @Bindable
    public TextValue textStyle;

    public TextStyleBinding(@Nullable Object bindingComponent, @NonNull View root,
            @NonNull TextView label) {
        // Zero local field slots, so no observable object is watched and only the setter causes
        // rebinds.
        super(bindingComponent, root, 0);
        this.label = label;
    }

    public abstract void setTextStyle(@Nullable TextValue textStyle);
}
