package app.diagram.remote

import app.activity.ApiResult
import app.activity.LoginError
import app.error.LoginErrorType
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse
import com.lanretix.naviwalkplus.infra.response.mystation.MyStationRegisterResponse

/**
 * Turns the answers of the my-station register and delete calls into results: a true answer is
 * success, anything else an error saying why.
 */
object RegisterResponseMapper {

    /**
     * A station already registered or one too many gives its own error type; a missing reason
     * falls back to OTHER with a fixed message.
     */
    fun intoResult(response: MyStationRegisterResponse): ApiResult<Unit> {
        if (response.data == true) {
            return ApiResult.SuccessResult(Unit, null)
        }
        val apiError = response.apiError
        val errorType = when (apiError?.code) {
            MyStationRegisterResponse.MyStationError.CodeType.DUPLICATED -> LoginErrorType.DUPLICATED
            MyStationRegisterResponse.MyStationError.CodeType.OVER_LIMIT -> LoginErrorType.OVER_LIMIT
            else -> LoginErrorType.OTHER
        }
        return ApiResult.ErrorResult(
            LoginError.TypedError(errorType, apiError?.message ?: "登録に失敗しました", null),
            null
        )
    }

    fun intoResult(response: CommonBooleanResponse): ApiResult<Unit> =
        if (response.success) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.MessageError("Myステーションの削除に失敗しました"), null)
        }
}
