/*
 * Routes a tapped history entry to one view-model channel chosen by the screen's open type.
 */
package app.navigation

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryOpenType

class OnClickHistoryCoroutine(
    private val mViewModel: DiagramHistoryListViewModel,
    private val mHistory: DiagramHistory,
) {
    public suspend fun onClick() {
        // Fallback sends it on deleteChannel, any MyStationRegister on countdownChannel, and
        // Alternate and Default share editChannel; the same history object goes out in every case.
        when (val kind = mViewModel.input.openType) {
            DiagramHistoryOpenType.Fallback -> {
                mViewModel.deleteChannel.emit(mHistory)
            }
            is DiagramHistoryOpenType.MyStationRegister -> {
                mViewModel.countdownChannel.emit(mHistory)
            }
            DiagramHistoryOpenType.Alternate,
            DiagramHistoryOpenType.Default -> {
                mViewModel.editChannel.emit(mHistory)
            }
        }
    }
}
