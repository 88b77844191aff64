package com.lanretix.naviwalkplus.route.evtatec.areasetting

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Only emits Back, so the screen closes without sending a result.
 */
class LoadStationsHandler(private val viewModel: EvtaTecAreaSettingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.emitEvent(EvtaTecAreaSettingViewModel.Event.Back)
        }
    }
}
