/*
 * Handles the result of a my-station registration call. On success it emits Unit on shareChannel
 * and then fetches the my-station list again. On error it emits on linkChannel, but only when the
 * exception is a MyStationRegisterError.
 */
package app.ui.callbacks

import app.activity.ApiResult
import app.location.RegisterError
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel

class MyStationResultHandler(private val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke(result: ApiResult<*>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                viewModel.shareChannel.emit(Unit)
                viewModel.myStationUseCase.second().fetch(viewModel.myStationEventSource, false)
            }
            is ApiResult.ErrorResult -> {
                // Only registration errors are forwarded; other failures are ignored
                val error = result.exception as? RegisterError.MyStationRegisterError
                if (error == null) return

                viewModel.linkChannel.emit(error)
            }
        }
    }
}
