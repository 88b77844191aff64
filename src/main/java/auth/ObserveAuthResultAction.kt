/*
 * Turns an auth event paired with its API result into UI output. For a success result, the event
 * ordinal picks a navigation message, a titled dialog, or nothing. For an error result, the code
 * emits a dialog on mutableAuthResults or hands the error to handleAuthResult. Dialog buttons
 * launch the small handler functions in viewModelScope. After either branch, onFinishAuthAction
 * runs in a new coroutine, which saves the done state and then emits the completion event.
 */
package auth

import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.auth.AuthEvent
import app.auth2.ExceptionToErrorMapper
import app.calendar.ui.MemberChangeMessage
import app.location.RegisterError
import app.route.ui.DialogUiModel
import app.style.TextValue
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.R

internal suspend fun AuthSharedViewModel.observeAuthResultAction(pair: Pair<AuthEvent, ApiResult<*>>) {
    val component1: AuthEvent = pair.component1()
    val component2: ApiResult<*> = pair.component2()
    if (component2 is ApiResult.SuccessResult) {
        // Branches follow the declaration order of AuthEvent
        when (component1.ordinal) {
            // Ordinals 0 and 1 emit nothing but still reach the completion step at the end.
            0, 1 -> {
            }
            2, 3 -> this.mutableNavigation.emit(MemberChangeMessage.NoChangeMessage)
            // The OK button launches handleAuthSuccessDialog, which sends the no-change navigation
            // message.
            4 -> this.mutableAuthResults.emit(
                DialogUiModel(
                    TextValue.ResourceText(R.string.aua_incard_e2edecline_content),
                    R.string.afw_write_button_ok,
                    { viewModelScope.launch { handleAuthSuccessDialog() } },
                    titleText = TextValue.ResourceText(R.string.caption_ee2_state_err_reslt_ttl)
                )
            )
            else -> throw NoWhenBranchMatchedException()
        }
    } else if (component2 is ApiResult.ErrorResult) {
        val th = component2.exception
        // Only AnotherAuIdLogin builds its own dialog; NeedShowError and Other go to
        // handleAuthResult, and so does a failed login that the user started; any other error
        // emits nothing.
        if (th is RegisterError.Failure.AnotherAuIdLogin) {
            val msg = th.auId
            if (component1 == AuthEvent.LOGIN_BY_ANOTHER_AU_ID) {
                // Only this event gets a confirm callback; others get a no-op dialog.
                this.mutableAuthResults.emit(DialogUiModel(TextValue.RawText(msg), R.string.afw_btn_ok, { viewModelScope.launch { handleAuthErrorDialog() } }))
            } else {
                this.mutableAuthResults.emit(DialogUiModel(TextValue.RawText(msg), R.string.afw_btn_ok, {}))
            }
        } else if (th is RegisterError.Failure.NeedShowError) {
            handleAuthResult(component1, th)
        } else if (th is RegisterError.Failure.Other) {
            handleAuthResult(component1, th)
        } else if (component1 == AuthEvent.LOGIN_BY_AU_ID || component1 == AuthEvent.LOGIN_BY_ANOTHER_AU_ID) {
            // Exceptions of any other type are passed through ExceptionToErrorMapper before
            // reaching handleAuthResult.
            handleAuthResult(component1, ExceptionToErrorMapper(th))
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
    // This is launched rather than awaited, so the function can return before the done state is
    // saved; the throw above skips it.
    this.viewModelScope.launch { onFinishAuthAction(component1) }
}
