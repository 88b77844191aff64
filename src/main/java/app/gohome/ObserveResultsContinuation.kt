/*
 * Applies a home-place fetch result to screen state. Only retry-tagged calls act further: success
 * opens the member-checked home edit, and failure emits a retryable error dialog.
 */
package app.gohome

import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import kotlinx.coroutines.launch

suspend fun GoHomeSettingViewModel.observeResults(result: ApiResult<HomeOfficeConfirmResponse>) {
        val callTag = result.callTag
        when (result) {
            is ApiResult.SuccessResult -> {
                val response = result.data
                // Stored for every successful result, whatever its call tag.
                uiModelState.value = uiModelState.value.copy(homeOfficeConfirmResponse = response)
                if (callTag == GoHomeSettingViewModel.FetchAction.RETRY.callTag) {
                    // Launched as its own coroutine so this handler does not suspend while the
                    // member check emits.
                    viewModelScope.launch {
                        showHomeEditWithMemberCheck(response)
                    }
                }
            }
            is ApiResult.ErrorResult -> {
                // Errors from fetches without the retry tag show nothing.
                if (callTag == GoHomeSettingViewModel.FetchAction.RETRY.callTag) {
                    val uiModel = ErrorDialogUiModel(
                        TextValue.ResourceText(R.string.loc_search_waypoint_router_error_dialog_title),
                        TextValue.ResourceText(R.string.loc_home_office_get_failed_with_retry),
                        R.string.loc_search_waypoint_router_error_dialog_retry_button
                    )
                    errorEvents.emit(uiModel)
                }
            }
        }
}
