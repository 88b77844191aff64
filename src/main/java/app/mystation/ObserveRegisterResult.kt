/*
 * Handles a register result: the loading indicator is hidden for every result, a success signals
 * the register channel, and only my-station register errors reach the delete channel, while other
 * errors emit nothing.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel
import app.activity.ApiResult
import app.location.RegisterError

class ObserveRegisterResult(private val viewModel: MyStationRegisterTopViewModel) {

    suspend operator fun invoke(result: ApiResult<*>) {
        viewModel.loadingState.hide()
        when (result) {
            is ApiResult.SuccessResult -> viewModel.registerChannel.emit(Unit)
            is ApiResult.ErrorResult -> (result.exception as? RegisterError.MyStationRegisterError)?.let { viewModel.deleteChannel.emit(it) }
        }
    }
}
