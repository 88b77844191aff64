/*
 * Retry-button handler for the migration error dialog: it closes the dialog and reruns the auth
 * migration, which emits a new error dialog if it fails again.
 */
package app.evdenia.migration

import androidx.lifecycle.viewModelScope
import app.activity.ActivityProvider
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import kotlinx.coroutines.launch

class MigrationDialogRetryAction(
    private val viewModel: V8ZensanorViewModel,
    private val provider: ActivityProvider,
    private val isUnexpectedLogout: Boolean
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val dialog = p1 as UiEvent
        viewModel.viewModelScope.launch {
            viewModel.migrateFromASTaCoreToLolaWhenErrorRepeating(provider, isUnexpectedLogout)
        }
        dialog.dismiss()
    }
}
