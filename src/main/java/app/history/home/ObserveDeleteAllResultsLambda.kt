package app.history.home

import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.snackbar.SnackbarUiModel
import kotlinx.coroutines.launch
import app.style.TextValue

class ObserveDeleteAllResultsLambda(private val viewModel: HistoryHomeViewModel) {
    suspend operator fun invoke(result1: ApiResult<*>, result2: ApiResult<Unit>, result3: ApiResult<Unit>){
        // Reload only when all three deletions succeed. The reload is launched separately, so the
        // snackbar does not wait for it.
        if (result1 is ApiResult.SuccessResult && result2 is ApiResult.SuccessResult && result3 is ApiResult.SuccessResult) {
            // 一度ロード. The POI deletions each send a result, so this can run more than once, and a
            // reload that changes no list publishes no model: the reload shows the button again.
            viewModel.viewModelScope.launch { LoadAllLambda(viewModel).invoke(); viewModel.loadingState.emit(true) }
            // スナックバー表示
            viewModel.routeEvents.emit(SnackbarUiModel(
                TextValue.ResourceText(2131952077)))
        } else {
            // スナックバー表示
            viewModel.routeEvents.emit(SnackbarUiModel(
                TextValue.ResourceText(2131952079)))
        }
    }
}
