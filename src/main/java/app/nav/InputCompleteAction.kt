/*
 * Confirm handler that reads the field text, with null read as empty, and skips completeAction for
 * blank text such as "  " unless allowEmpty is true.
 */
package app.nav

import app.databinding2.InputFieldBinding
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class InputCompleteAction(val binding: InputFieldBinding, val parameter: InputTextDialogParameter, val completeAction: (String) -> Unit) : (UiEvent) -> Unit {
    override fun invoke(p1: UiEvent) {
        (binding.inputEditText.text?.toString() ?: "").let {
            if (!(it.isBlank() && !parameter.allowEmpty))
                completeAction(it)
        }
    }
}
