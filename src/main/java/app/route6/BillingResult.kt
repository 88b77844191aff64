/*
 * Models a billing outcome as a user-facing message. Success carries only a string resource and
 * Error any text. fromError uses the exception message when it is non-empty, or the given fallback
 * resource otherwise.
 */
package app.route6

import androidx.annotation.StringRes
import app.activity.ApiResult
import app.style.TextValue

sealed interface BillingResult {

    val resultMessage: TextValue

    data class Error(
        override val resultMessage: TextValue,
    ) : BillingResult

    data class Success(
        override val resultMessage: TextValue.ResourceText,
    ) : BillingResult

    companion object {

        fun fromError(
            errorCallResult: ApiResult.ErrorResult,
            @StringRes fallbackMessageRes: Int,
        ): Error {
            val message = errorCallResult.exception.message
            val resultMessage = if (message.isNullOrEmpty()) {
                TextValue.text(fallbackMessageRes)
            } else {
                TextValue.raw(message)
            }
            return Error(resultMessage = resultMessage)
        }
    }

}
