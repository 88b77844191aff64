/*
 * Abstract binding holding two text views, with no bindable variables. It passes a local field
 * count of 0 to ViewDataBinding, so it observes no fields.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public static final int defaultFlags = 0;

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    public TwoTextBinding(Object bindingComponent, View root, TextView firstText, TextView secondText) {
        super(bindingComponent, root, defaultFlags);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
