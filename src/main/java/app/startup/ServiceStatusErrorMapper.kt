/*
 * Chooses the error form from the given string. Null, empty or whitespace-only gives a fixed
 * titled resource error and ignores the exception; otherwise the exception's message becomes a
 * Failure.
 */
package app.startup

import app.R
import app.location.RegisterError
import app.style.TextValue

internal class ServiceStatusErrorMapper(private val statusMessage: String?): (Exception) -> RegisterError {
    override fun invoke(p1: Exception): RegisterError {
        return if (statusMessage.isNullOrBlank()) {
            RegisterError.Labeled(
                title = TextValue.ResourceText(R.string.check_status_err_title),
                description = TextValue.ResourceText(R.string.check_status_err_description)
            )
        } else {
            RegisterError.Failure(requireNotNull(p1.message))
        }
    }
}
