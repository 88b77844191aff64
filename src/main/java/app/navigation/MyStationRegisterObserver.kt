/*
 * Handles a my-station registration result, signalling success on detailChannel and forwarding
 * registration errors on backChannel.
 */
package app.navigation

import app.activity.ApiResult
import app.location.RegisterError
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel

public class MyStationRegisterObserver(
    private val mViewModel: DiagramHistoryListViewModel,
) {
    public suspend fun observe(result: ApiResult<*>) {
        // Runs before the branch, so the state holder is hidden on success and error alike.
        mViewModel.stateHolder.hide()

        when (result) {
            is ApiResult.SuccessResult -> {
                mViewModel.detailChannel.emit(Unit)
            }
            is ApiResult.ErrorResult -> {
                // Errors of any other type return here with nothing emitted.
                val error = result.exception as? RegisterError.MyStationRegisterError ?: return
                mViewModel.backChannel.emit(error)
            }
        }
    }
}
