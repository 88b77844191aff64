/*
 * Turns the go-home POI lookup and the home/office confirmation result into the my-page go-home
 * state. A successful lookup hands the POI to the view model, and a failed one becomes an
 * induction prompt or an error card that retries.
 */
package app.mypage.actions

import app.activity.ApiResult
import app.activity.RequestResult
import app.map3.MapException
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.mypage.top.TopEvent
import kotlinx.coroutines.flow.update

class ObserveGoHomePoiResult(private val viewModel: MyPageTopViewModel) {
  suspend operator fun invoke(poiResult: ApiResult<RequestResult<*, Poi>>, r: ApiResult<HomeOfficeConfirmResponse>) {
    // Confirmation data is kept only when that call succeeded, and any error leaves it null.
    val e = r.let { it as? ApiResult.SuccessResult<HomeOfficeConfirmResponse> }?.data
    when (poiResult) {
      is ApiResult.SuccessResult ->
        viewModel.updateGoHomeState(poiResult.data.result as Poi.Other, e)
      is ApiResult.ErrorResult -> {
        MyPageTopViewModel.Companion
        val err = poiResult.exception as? MapException
        val errType = err?.outcome
        val state = viewModel.goHomeStateFlow
        // Induction prompts need a MapException with a Retryable outcome, and everything else
        // falls to the generic error.
        if (errType is MapException.Retryable) {
          when (e) {
            is HomeOfficeConfirmResponse.Registered ->
              state.update { TopEvent.Induction.createHomeLocated(errType, viewModel::onClickLocationSetting) }
            is HomeOfficeConfirmResponse.NotRegistered ->
              state.update { TopEvent.Induction.createHomeUnknown(errType, viewModel::onClickHomeRegister, viewModel::onClickLocationSetting) }
            // Without confirmation data, the retry re-runs fetchGoHome.
            null ->
              state.update { TopEvent.Error.createError(viewModel::fetchGoHome) }
          }
        } else {
          state.update { TopEvent.Error.createError(viewModel::fetchGoHome) }
        }
      }
    }
  }
}
