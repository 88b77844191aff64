/*
 * Holds the radio button, image and two texts of a selectable row with no bindable variable, so
 * RadioBinding binds nothing and only clears its flags.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public abstract class AbstractRadioBinding extends ViewDataBinding {

    @NonNull
    public final MaterialRadioButton radioButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView labelText;

    public static final int defaultId = 0;

    /**
     * The radio button comes third, after the image and title, although its field is declared
     * first, so callers must follow this parameter order rather than the field order.
     */
    public AbstractRadioBinding(
            Object binding,
            View root,
            ImageView imageView,
            TextView titleText,
            MaterialRadioButton radioButton,
            TextView labelText) {
        super(binding, root, defaultId);
        this.imageView = imageView;
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.labelText = labelText;
    }

}
