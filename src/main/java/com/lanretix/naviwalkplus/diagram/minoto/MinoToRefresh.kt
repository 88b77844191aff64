package com.lanretix.naviwalkplus.diagram.minoto

import app.minoto.FetchLineOperationSuspend
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetches the operation information of the detail screen again, keyed as its first fetch was.
 */
object MinoToRefresh {

    /**
     * The block to launch; Specified carries its list and fetches nothing. The continuation is
     * unused (null from callers).
     */
    @Suppress("UNUSED_PARAMETER")
    fun RefreshCoroutine(
        viewModel: MinoToDetailViewModel,
        completion: Continuation<Unit>?,
    ): suspend CoroutineScope.() -> Unit = {
        when (val input = viewModel.input) {
            is MinoToDetailInputArg.WithLine -> {
                viewModel.snackbarState.showLoading()
                FetchLineOperationSuspend(viewModel, input.line.id).run()
            }
            is MinoToDetailInputArg.WithLineId -> {
                viewModel.snackbarState.showLoading()
                FetchLineOperationSuspend(viewModel, input.linkId).run()
            }
            is MinoToDetailInputArg.Specified -> {}
        }
    }
}
