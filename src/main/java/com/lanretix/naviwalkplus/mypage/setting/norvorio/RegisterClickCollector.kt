package com.lanretix.naviwalkplus.mypage.setting.norvorio

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body for the register button: at the countdown limit it asks to delete one, otherwise
 * it goes on to registration.
 */
class RegisterClickCollector(
    private val limitReached: Boolean,
    private val viewModel: NorvoRioSettingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onClickRegisterButton(limitReached)
    }
}
