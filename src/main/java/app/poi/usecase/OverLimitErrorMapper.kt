/*
 * Converts LoginError.Limited into RegisterError.Limited and keeps its wrapped exception. Every
 * other exception is returned unchanged.
 */
package app.poi.usecase

import app.activity.LoginError
import app.location.RegisterError

internal object OverLimitErrorMapper : (Exception) -> Exception {
    override fun invoke(exception: Exception): Exception =
        when (exception) {
            is LoginError.Limited -> RegisterError.Limited(
                exception = exception.exception,
                kind = when (exception.kind) {
                    // Only OVER_LIMIT keeps its kind; any other Limited kind becomes OTHER.
                    LoginError.Limited.Kind.OVER_LIMIT -> RegisterError.Limited.Kind.OVER_LIMIT
                    else -> RegisterError.Limited.Kind.OTHER
                },
            )
            else -> exception
        }
}
