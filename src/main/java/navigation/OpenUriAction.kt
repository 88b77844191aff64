/*
 * Dialog callback that opens the URI of its service status model in a viewing activity in a new
 * task. It does nothing when the model has no URI.
 */
package navigation

import app.auth.pref.startActivityIfResolved
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import pelsalio.coroutines.ServiceStatusUiModel

class OpenUriAction(
    private val uiModel: ServiceStatusUiModel,
    private val context: NavigationActivity
) : (UiEvent) -> Unit {

    override fun invoke(event: UiEvent) {
        uiModel.uri?.let { uri ->
            val intent = Intent(Intent.ACTION_VIEW, uri)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The launch goes through startActivityIfResolved rather than startActivity directly.
            context.startActivityIfResolved(intent)
        }
    }
}
