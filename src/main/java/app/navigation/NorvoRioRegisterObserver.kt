package app.navigation

import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.belnelor.FragmentParams
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel

class NorvoRioRegisterObserver(
    private val mViewModel: DiagramHistoryListViewModel,
) {
    /**
     * On success the result goes out on deleteChannel, to be sent back to the opening screen. On
     * error, an error dialog model goes out on reloadChannel.
     */
    public suspend fun observe(result: ApiResult<*>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                mViewModel.deleteChannel.emit(FragmentParams(2131951796))
            }
            is ApiResult.ErrorResult -> {
                mViewModel.reloadChannel.emit(
                    ErrorDialogUiModel(
                        message = TextValue.fromResource(2131951798),
                        buttonRes = 2131951732,
                    )
                )
            }
        }
    }
}
