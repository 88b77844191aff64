/*
 * Converts any Exception into a RegisterError: login registration failures keep their from and
 * message and map case by case to the matching Mapped.Login variant, while every other exception
 * becomes a plain Mapped.Message.
 */
package app.billing3

import app.activity.LoginError
import app.location.RegisterError

object ExceptionMapper : (Exception) -> RegisterError {
    override fun invoke(exception: Exception): RegisterError {
        val failure = exception as? LoginError.Register.Failure
        return if (failure != null) {
            val from = failure.from
            val message = failure.message
            when (failure) {
                is LoginError.Register.Failure.Timeout -> RegisterError.Mapped.Login.Timeout(from, message)
                is LoginError.Register.Failure.Network -> RegisterError.Mapped.Login.Network(from, message)
                is LoginError.Register.Failure.Server -> RegisterError.Mapped.Login.Server(from, message)
                is LoginError.Register.Failure.Unknown -> RegisterError.Mapped.Login.Unknown(from, message)
            }
        } else {
            // An exception with no message still yields a Message, with the text defaulted by the
            // elvis operator.
            RegisterError.Mapped.Message(exception.message ?: "")
        }
    }
}
