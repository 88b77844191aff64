package app.evtatec.ui

import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 停車駅一覧を取得する処理
 */
fun loadStopStationsCoroutine(viewModel: EvtaTecAreaSettingViewModel): suspend CoroutineScope.() -> Unit = {
    val sydeLiaList = viewModel.sydeLiaUseCase
    val request = viewModel.input.sydeLiaRequest
    sydeLiaList.fetchSydeLiaList(
        request,
        false,
        viewModel.sydeLiaObserver
    )
}
