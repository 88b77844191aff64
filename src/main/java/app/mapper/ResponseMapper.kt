/*
 * A single function object whose conversion is chosen by the type code given at construction. Each
 * branch casts the input to the type it expects, so input of another type throws
 * ClassCastException. Codes 0 and 5 pull a list out of a response, 1 and 2 turn a response into
 * ApiResult success or error, 3 and 4 ignore the input, and any other code joins a list into a
 * string.
 */
package app.mapper

import retrofit2.Response
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.infra.Items
import com.lanretix.naviwalkplus.infra.response.AddressSearchResponse
import com.lanretix.naviwalkplus.infra.response.mystation.MyStationRegisterResponse
import com.lanretix.naviwalkplus.map.MapFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.CategoryListInputArg
import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryResponse
import app.navigation.NavigationSelectLambda
import app.activity.ApiResult
import app.activity.LoginError
import app.error.LoginErrorType

// type ごとに変換処理を切り替える
class ResponseMapper(@JvmField val type: Int) : (Any?) -> Any? {
    /**
     * The type code is fixed per instance, so one instance always runs the same branch.
     */
    override fun invoke(response: Any?): Any? {
        return when (type) {
            // When the Retrofit body is null the safe call returns null instead of throwing.
            0 -> ((response as Response<*>).body() as Items<*>?)?.items
            1 -> {
                val registerResponse = response as MyStationRegisterResponse
                // Only data == true succeeds; false or null goes to the error branch.
                if (registerResponse.data == true) {
                    ApiResult.SuccessResult(Unit, null)
                } else {
                    val apiError = registerResponse.apiError
                    // A missing apiError or code, or any other code, maps to LoginErrorType.OTHER.
                    val errorType = when (apiError?.code) {
                        MyStationRegisterResponse.MyStationError.CodeType.DUPLICATED -> LoginErrorType.DUPLICATED
                        MyStationRegisterResponse.MyStationError.CodeType.OVER_LIMIT -> LoginErrorType.OVER_LIMIT
                        else -> LoginErrorType.OTHER
                    }
                    // When the server sends no message, a fixed Japanese fallback message is used.
                    val errorMessage = apiError?.message ?: "登録に失敗しました"
                    ApiResult.ErrorResult(LoginError.TypedError(errorType, errorMessage, null), null)
                }
            }
            2 -> {
                val addressSearchResponse = response as AddressSearchResponse
                // Only the first item is used; an empty item list leads to NotFound.
                val other = addressSearchResponse.items.firstOrNull()?.let { poi ->
                    val latitude = addressSearchResponse.originalLat.toDoubleOrNull()
                    val longitude = addressSearchResponse.originalLon.toDoubleOrNull()
                    if (latitude != null && longitude != null) {
                        // The first item is copied with the response's original coordinates; a
                        // copy that is not Poi.Other also becomes null and leads to NotFound.
                        poi.copyPoi(coord = Coordinate(latitude, longitude)) as? Poi.Other
                    } else {
                        null
                    }
                }
                if (other != null) {
                    ApiResult.SuccessResult(other, null)
                } else {
                    ApiResult.ErrorResult(LoginError.NotFound(), null)
                }
            }
            // The input is ignored and a new CategoryListInputArg is built on every call.
            3 -> MapFragmentDirections.toPoiCategoryList(CategoryListInputArg())
            // The input is ignored and Unit is returned.
            4 -> Unit
            // A null data falls back to emptyList().
            5 -> (response as V8ZensanorRouteHistoryResponse).routeLogList ?: emptyList<Any>()
            else -> {
                // A null list is replaced by emptyList() before the call.
                val list = response as List<*>?
                (list ?: emptyList<Any?>()).joinToString(transform = NavigationSelectLambda(3) as (Any?) -> CharSequence)
            }
        }
    }
}
