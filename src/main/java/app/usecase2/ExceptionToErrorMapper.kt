/*
 * Turns any exception into a register limit error: an existing LimitError passes through
 * unchanged, and every other exception becomes a new LimitError.
 */
package app.usecase2

import app.activity.LoginError
import app.location.RegisterError

object ExceptionToErrorMapper : Function1<Exception, RegisterError.LimitError> {

    override fun invoke(exception: Exception): RegisterError.LimitError {
        return when (exception) {
            is RegisterError.LimitError -> exception
            is LoginError.Failure -> {
                // Only the OVER_LIMIT login failure reason keeps its meaning; for example, a
                // Failure with any other reason maps to LimitReason.OTHER, the same as unrelated
                // exceptions.
                val registerError = when (exception.reason) {
                    LoginError.FailureReason.OVER_LIMIT -> RegisterError.LimitError(
                        RegisterError.LimitReason.OVER_LIMIT
                    )

                    else -> RegisterError.LimitError(
                        RegisterError.LimitReason.OTHER
                    )
                }
                registerError
            }

            else -> RegisterError.LimitError(RegisterError.LimitReason.OTHER)
        }
    }
}
