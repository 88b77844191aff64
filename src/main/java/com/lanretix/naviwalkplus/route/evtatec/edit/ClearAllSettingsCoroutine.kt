/*
 * Runs as a suspend block in whatever scope launches it and calls clearAlarms on the secondary()
 * side of the view model's use case.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import kotlinx.coroutines.CoroutineScope

/**
 * 全設定削除ボタン押下時に実行される処理です。
 */
internal class ClearAllSettingsCoroutine(
    private val viewModel: EvtaTecEditViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.evtaTecSettingUseCase.secondary().clearAlarms()
    }
}
