/*
 * Runs the auth-data migration and its follow-up steps, reporting to the UI through shared flows.
 * When auth processing errors, a dialog model is emitted whose retry and close actions call back
 * into this class. A failing migration can therefore repeat until it stops erroring or the user
 * closes the dialog, and closing still finishes the migration.
 */
package app.evdenia.migration

import androidx.lifecycle.ViewModel
import app.activity.ActivityProvider
import app.migration.usecase.Configurable
import app.migration.usecase.SyncInitializer
import app.migration.usecase.SyncTarget
import app.zensanor.Result
import app.route.ui.DialogUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class V8ZensanorViewModel(
    val v8AuthDataUseCase: SyncTarget,
    val v8UserDataUseCase: SyncInitializer,
    private val v8UnnecessaryDataUseCase: Configurable
) : ViewModel() {

    /**
     * With no replay, emit suspends until the current collectors take the value and drops it when
     * none are collecting.
     */
    private val migrationEvents = MutableSharedFlow<Unit>()
    val migrationEventsFlow = migrationEvents.asSharedFlow()
    private val dialogEvents = MutableSharedFlow<DialogUiModel>()
    val dialogEventsFlow = dialogEvents.asSharedFlow()
    val finishEvents = MutableSharedFlow<Unit>()

    suspend fun migrateFromASTaCoreToLolaWhenErrorRepeating(
        provider: ActivityProvider,
        isUnexpectedLogout: Boolean
    ) {
        when (v8AuthDataUseCase.process(provider)) {
            // Loading also counts as finished, so only Error shows the dialog.
            Result.Loading, Result.Success -> onFinishAuthMigration(isUnexpectedLogout)

            is Result.Error -> dialogEvents.emit(DialogUiModel(
                messageText = TextValue.ResourceText(R.string.common_errorDialog_main),
                positiveButtonRes = R.string.common_error_retry,
                positiveButtonAction = MigrationDialogRetryAction(this, provider, isUnexpectedLogout),
                negativeButtonRes = R.string.common_close,
                negativeButtonAction = MigrationDialogDismissAction(this, isUnexpectedLogout),
                isDismissManually = true
            ))
        }
    }

    /**
     * Emits the migration event, activates user data, emits the finish event, then configures
     * unnecessary data; each emit waits for active collectors.
     */
    suspend fun onFinishAuthMigration(isUnexpectedLogout: Boolean) {
        migrationEvents.emit(Unit)
        v8UserDataUseCase.setActive(isUnexpectedLogout)
        finishEvents.emit(Unit)
        v8UnnecessaryDataUseCase.configure(isUnexpectedLogout)
    }
}
