/*
 * Holds final references to five Material text views of one layout and declares no bindable
 * variable.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class FiveTextBinding extends ViewDataBinding {

    public static final int rootViewId = 0;
    @NonNull
    public final MaterialTextView nameText;
    @NonNull
    public final MaterialTextView phoneText;
    @NonNull
    public final MaterialTextView addressText;
    @NonNull
    public final MaterialTextView hoursText;
    @NonNull
    public final MaterialTextView categoryText;

    /**
     * The constructor argument order differs from the field order: address comes before phone, and
     * category before hours, so callers must pass them in exactly this order.
     */
    public FiveTextBinding(Object bindingComponent, View root, MaterialTextView nameText, MaterialTextView addressText, MaterialTextView phoneText, MaterialTextView categoryText, MaterialTextView hoursText) {
        // Zero local observable slots are tracked, since this holder declares no observable data.
        super(bindingComponent, root, 0);
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.categoryText = categoryText;
        this.hoursText = hoursText;
    }

}
