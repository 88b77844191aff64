/*
 * Lets the view model run a step that emits Unit on homeOfficeEvents; invoking it with any scope
 * only calls emit.
 */
package com.lanretix.naviwalkplus.mypage.top

import kotlinx.coroutines.CoroutineScope

internal class ObserveErrorResultEmitter(private val viewModel: MyPageTopViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        emit()
    }

    suspend fun emit() {
        viewModel.homeOfficeEvents.emit(Unit)
    }
}
