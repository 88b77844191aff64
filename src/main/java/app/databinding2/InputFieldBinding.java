/*
 * Abstract data binding for a text input dialog field that exposes the edit text, the layout
 * around it and three bindable values: text, hint and counter maximum length. Subclasses implement
 * the three setters, and inflate builds an instance from the uicommon_component_input_text_dialog
 * layout so callers get the concrete binding without naming it.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputFieldBinding extends ViewDataBinding {
    public static final int NO_FLAG = 0;
    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final TextInputLayout inputLayout;

    @Nullable
    @Bindable
    public String text;
    @Nullable
    @Bindable
    public String hint;
    /**
     * Being a primitive, the counter limit holds zero until setCounterMaxLength is called.
     */
    @Bindable
    public int counterMaxLength;

    public InputFieldBinding(@Nullable Object bindingComponent,
                             @NonNull View root,
                             @NonNull TextInputEditText editText,
                             @NonNull TextInputLayout inputLayout) {
        // Zero local field slots means no observable object is watched, so only the setters lead
        // to rebinds.
        super(bindingComponent, root, 0);
        this.inputEditText = editText;
        this.inputLayout = inputLayout;
    }

    public abstract void setText(@Nullable String text);
    public abstract void setHint(@Nullable String hint);
    public abstract void setCounterMaxLength(int counterMaxLength);

    /**
     * Inflates a uicommon_component_input_text_dialog, unattached, through the data binding
     * mapper.
     */
    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the caller must add the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, com.lanretix.naviwalkplus.R.layout.uicommon_component_input_text_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }
}
