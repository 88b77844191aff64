/*
 * Converts LoginError.Failed into RegisterError.Failed and carries over its exception and callTag.
 * Any other exception is returned as it is.
 */
package app.poi.usecase

import app.activity.LoginError
import app.location.RegisterError

internal object PoiSearchErrorMapper : (Exception) -> Exception {
    override fun invoke(exception: Exception): Exception =
        when (exception) {
            is LoginError.Failed ->
                RegisterError.Failed(
                    exception = exception.exception,
                    callTag = exception.callTag,
                )
            else -> exception
        }
}
