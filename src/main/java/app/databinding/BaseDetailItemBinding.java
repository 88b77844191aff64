package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding of the six-text shortcut layout: a date and four labels, with no variables; the
 * implementation is SixTextViewBindingImpl.
 */
public abstract class BaseDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView date;
    @NonNull
    public final MaterialTextView label1;
    @NonNull
    public final MaterialTextView label2;
    @NonNull
    public final MaterialTextView label3;
    @NonNull
    public final MaterialTextView label4;

    protected BaseDetailItemBinding(Object _bindingComponent, View _root, MaterialTextView date,
        MaterialTextView label1, MaterialTextView label2, MaterialTextView label3,
        MaterialTextView label4) {
        // No observed local fields: the layout has no expressions.
        super(_bindingComponent, _root, 0);
        this.date = date;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }
}
