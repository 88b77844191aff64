package app.error

import app.location.RegisterError

/**
 * Maps the error of a billing result for the screens: the app's own RegisterError kinds (user
 * cancel, purchase conflict, billing errors) pass unchanged, any other exception becomes a plain
 * message, empty when it has none. kind tells apart the flows that share it (1: Google Play
 * purchase and restore results).
 */
class ErrorMapper(private val kind: Int) : (Exception) -> Exception {
    override fun invoke(exception: Exception): Exception {
        return exception as? RegisterError ?: RegisterError.Mapped.Message(exception.message ?: "")
    }
}
