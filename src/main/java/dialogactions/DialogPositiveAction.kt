package dialogactions

import android.content.Context
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import pelsalio.coroutines.ServiceStatusUiModel

/**
 * The positive button of a start-up dialog. Kind 2, the service status dialog: opens the status
 * page in a browser when the status names one.
 */
class DialogPositiveAction(
    private val kind: Int,
    private val uiModel: ServiceStatusUiModel,
    private val context: Context,
) : (UiEvent) -> Unit {
    override fun invoke(dialog: UiEvent) {
        uiModel.uri?.let { uri ->
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
