/*
 * Turns a login failure into a register failure of type OTHER with the same message; other
 * exceptions pass unchanged.
 */
package app.poi.usecase

import app.activity.LoginError
import app.location.RegisterError

object ErrorMapper : (Exception) -> Exception {
    override fun invoke(exception: Exception): Exception = when (exception) {
        is LoginError.Failure -> RegisterError.Failure(exception.message, RegisterError.Failure.Type.OTHER)
        else -> exception
    }
}
