/*
 * Close-button handler for the migration error dialog: it syncs auth data, then finishes the
 * migration in the view model's scope.
 */
package app.evdenia.migration

import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import kotlinx.coroutines.launch

class MigrationDialogDismissAction(
    private val viewModel: V8ZensanorViewModel,
    private val isUnexpectedLogout: Boolean
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val dialog = p1 as UiEvent
        viewModel.viewModelScope.launch {
            viewModel.v8AuthDataUseCase.sync()
            viewModel.onFinishAuthMigration(isUnexpectedLogout)
        }
        // Dismissal does not wait for the launched work to finish.
        dialog.dismiss()
    }
}
