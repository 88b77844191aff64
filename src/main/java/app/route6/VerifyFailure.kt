package app.route6

import androidx.annotation.StringRes
import app.activity.ApiResult

/**
 * A purchase verification that failed: the verify result and the message the screen shows for it.
 */
data class VerifyFailure(
    val result: ApiResult<*>,
    @StringRes val messageId: Int,
)
