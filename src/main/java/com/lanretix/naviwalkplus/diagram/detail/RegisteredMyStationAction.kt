package com.lanretix.naviwalkplus.diagram.detail

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel.DiagramDetailState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run when the my station icon of a registered station is clicked.
 */
class RegisteredMyStationAction(
    private val viewModel: DiagramDetailViewModel,
    private val state: DiagramDetailState.Registered,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onClickMyStation(state)
    }
}
