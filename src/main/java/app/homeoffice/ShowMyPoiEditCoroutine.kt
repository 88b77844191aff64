package app.homeoffice

import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType

internal suspend fun MyPoiEventsViewModel.showMyPoiEditTask(screenType: MyPoiEditScreenType) {
    // Wraps the screen type in an edit input argument and emits it on _commands.
    _commands.emit(MyPoiEditInputArg(screenType))
}
