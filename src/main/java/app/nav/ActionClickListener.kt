package app.nav

import android.view.View
import app.snackbar.SnackbarUiModel.SnackbarActionUiModel

/**
 * Click listener built from one SnackbarActionUiModel.
 */
class ActionClickListener(
    action: SnackbarActionUiModel
) : View.OnClickListener {

    // No handler is bound to the action, so a click fails with a null pointer.
    override fun onClick(view: View?) {
        throw NullPointerException()
    }
}
