/*
 * Describes one error dialog's content and callbacks: an optional title, a required message, a
 * button label resource, and two handlers that receive the dialog instance, typed through the
 * UiEvent alias.
 */
package app.route.ui

import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.style.TextValue

data class ErrorDialogUiModel @JvmOverloads constructor(
    val title: TextValue? = null,
    val message: TextValue,
    @StringRes
    val buttonRes: Int =  2131952255,
    val cancelOrButtonClickAction: (UiEvent) -> Unit = {},
    val onDismissByPauseAction: (UiEvent) -> Unit = {},
){
    companion object {
        /**
         * Fills title, message and button from fixed resources, leaving both handlers as the
         * default no-ops.
         */
        fun createDefault(): ErrorDialogUiModel {
            return ErrorDialogUiModel(
                title = TextValue.stringResource(2131951841),
                message = TextValue.ResourceText(2131951843),
                buttonRes = 2131951732
            )
        }
    }
}
