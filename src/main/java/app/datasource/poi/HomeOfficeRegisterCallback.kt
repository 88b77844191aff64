/*
 * Maps the boolean response of a home or office registration to a result. On success it builds a
 * HomeOfficePoi from the name, coordinate and type given at construction, resolving the name
 * through the owner's context. Implementing the function type lets an instance be invoked on a
 * response like a lambda.
 */
package app.datasource.poi

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.domainmodel.serializer.HomeOfficeConfirmResponseSerializer
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse
import app.activity.ApiResult
import app.activity.LoginError
import app.style.TextValue

/**
 * HomeOffice 登録のレスポンスコールバック
 */
internal class HomeOfficeRegisterCallback(
    private val name: TextValue,
    private val owner: HomeOfficeRemoteSource,
    private val coordinate: Coordinate,
    private val type: HomeOfficeType
) : (CommonBooleanResponse) -> ApiResult<HomeOfficePoi> {

    /**
     * Only a response with success yields a HomeOfficePoi. Otherwise a fixed registration-failed
     * message is returned as ErrorResult.
     */
    override fun invoke(t: CommonBooleanResponse): ApiResult<HomeOfficePoi> {
        return if (t.success) {
            // 成功時は Poi を生成して返す
            val poi = HomeOfficeConfirmResponseSerializer.let {
                // The name text is resolved only when a successful response arrives, using
                // owner.context at that moment.
                HomeOfficePoi(
                    Poi.Other(name.resolve(owner.context), coordinate),
                    type
                )
            }
            // The success carries a null callTag.
            ApiResult.SuccessResult(poi, null)
        } else {
            // Every unsuccessful response yields this same message.
            ApiResult.ErrorResult(LoginError.MessageError("登録に失敗しました"), null)
        }
    }
}
