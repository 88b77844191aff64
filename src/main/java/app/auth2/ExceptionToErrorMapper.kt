package app.auth2

import app.activity.LoginError
import app.location.RegisterError

/** Maps a login exception to a RegisterError.Failure. **/
object ExceptionToErrorMapper : (Exception) -> RegisterError.Failure {
    override fun invoke(exception: Exception): RegisterError.Failure {
        return when (exception) {
            // Reasons 9 to 12 map to RetryAfter, all others to a generic failure
            is LoginError.LoginFailure -> when ((exception.reason ?: LoginError.LoginFailure.LoginFailureReason.UNEXPECTED).ordinal) {
                // A null reason counts as UNEXPECTED, and the match is on the ordinal, so
                // reordering the reason enum changes which failures become RetryAfter.
                0, 1, 2, 3, 4, 5, 6, 7, 8,
                13, 14, 15, 16, 17 -> RegisterError.Failure.Generic()
                9, 10, 11, 12 -> RegisterError.Failure.RetryAfter(exception.retryAfter)
                else -> throw NoWhenBranchMatchedException()
            }

            is LoginError.Other -> RegisterError.Failure.Generic(exception.message)
            else -> RegisterError.Failure.Unknown()
        }
    }
}
