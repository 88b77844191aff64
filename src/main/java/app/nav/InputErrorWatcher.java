package app.nav;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.databinding2.InputFieldBinding;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import kotlin.text.StringsKt;

import com.afollestad.materialdialogs.MaterialDialog;

public final class InputErrorWatcher implements TextWatcher {
    public final InputTextDialogParameter state;
    public final InputFieldBinding holder;
    public final Context context;
    public final MaterialDialog button;

    public InputErrorWatcher(InputTextDialogParameter state, InputFieldBinding holder, Context context, MaterialDialog button) {
        this.state = state;
        this.holder = holder;
        this.context = context;
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Fields that allow empty input show no error, and the button state is left unchanged.
        if (state.getAllowEmpty()) {
            return;
        }
        // A null editable is handled the same as one that is blank, and it shows the
        // empty error text.
        holder.inputLayout.setError(((editable == null || StringsKt.isBlank(editable))
                ? state.getEmptyErrorText().resolve(context)
                : null));
        // The button is enabled only when the editable is non-null and not blank.
        boolean isBlank = !(editable == null || StringsKt.isBlank(editable));
        DialogActionExtKt.setActionButtonEnabled(button, WhichButton.POSITIVE, isBlank);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
