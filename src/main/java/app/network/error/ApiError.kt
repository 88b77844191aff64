package app.network.error

import app.activity.LoginError
import app.billing.purchase.BillingFrom
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Turns the exception of a failed API call into the login error of a purchase registration that
 * was started from [BillingFrom].
 */
object ApiError {
    fun toLoginError(exception: Exception, from: BillingFrom): LoginError = when (exception) {
        is SocketTimeoutException -> LoginError.Register.Failure.Timeout(from, exception.message)
        is IOException -> LoginError.Register.Failure.Network(from, exception.message)
        is HttpException -> LoginError.Register.Failure.Server(from, exception.message)
        else -> LoginError.Register.Failure.Unknown(from, exception.message)
    }
}
