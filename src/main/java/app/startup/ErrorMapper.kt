/*
 * Wraps an exception's message in a Failure; a null message throws IllegalArgumentException.
 */
package app.startup

import app.location.RegisterError

internal object ErrorMapper : (Exception) -> RegisterError {
    override fun invoke(p1: Exception): RegisterError {
        return RegisterError.Failure(requireNotNull(p1.message))
    }
}
