/*
 * A function object whose conversion is chosen by a type code fixed at construction. Code 0
 * returns the Retrofit body and code 1 maps a boolean response to an ApiResult. Code 2 ignores the
 * input and builds a web view direction for LegalRoute. Any other code reports whether the input
 * list is non-null.
 */
package app.mapper

import retrofit2.Response
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.activity.ApiResult
import app.activity.LoginError
import app.route4.Route

// type ごとに変換処理を切り替える
class ResultMapper(@JvmField val type: Int) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        return when (type) {
            // The result is null when Retrofit has no body.
            0 -> (response as Response<*>).body()
            1 -> {
                // Only success == true is success; false gives an ErrorResult with a fixed message.
                if ((response as CommonBooleanResponse).success) {
                    ApiResult.SuccessResult(Unit, null)
                } else {
                    ApiResult.ErrorResult(LoginError.MessageError("Myステーションの削除に失敗しました"), null)
                }
            }
            2 -> {
                // The input is ignored and a new default argument is built on every call.
                val webViewInputArg = WebViewInputArg.Companion.createDefault(Route.LegalRoute)
                TabTopDirections.ToWebView(webViewInputArg)
            }
            else -> (response as List<*>?) != null
        }
    }
}
