/*
 * Turns fixed action ids and boolean API responses into navigation directions and results for the
 * my-station and POI search result screens.
 */
package app.mystation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.activity.ApiResult
import app.activity.LoginError
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragmentDirections

internal fun MyStationFragmentDirections.Companion.toNavDirections(): NavDirections {
    // Carries no arguments, so the destination receives only the action id.
    return ActionOnlyNavDirections(2131297154)
}

internal fun CommonBooleanResponse.toApiResult(): ApiResult<Unit>{
    // A false success flag becomes a delete error with a fixed message, and neither branch carries
    // extra data.
    return if(success) ApiResult.SuccessResult(Unit, null)
    else ApiResult.ErrorResult(LoginError.DeleteError("削除に失敗しました"), null)
}

internal fun PoiSearchResultListFragmentDirections.Companion.toNavDirections(): NavDirections {
    return ActionOnlyNavDirections(2131297155)
}
