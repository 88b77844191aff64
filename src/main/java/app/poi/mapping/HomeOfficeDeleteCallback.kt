package app.poi.mapping

import app.activity.ApiResult
import app.activity.LoginError
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse

/**
 * HomeOffice 削除のレスポンスコールバック: only a successful response gives Unit; otherwise a fixed
 * deletion-failed message is returned as ErrorResult.
 */
internal class HomeOfficeDeleteCallback : (CommonBooleanResponse) -> ApiResult<Unit> {
    override fun invoke(t: CommonBooleanResponse): ApiResult<Unit> =
        if (t.success) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.MessageError("削除に失敗しました"), null)
        }
}
