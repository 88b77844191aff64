package app.homeoffice

import app.cyralio.NavResult
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue

internal suspend fun MyPoiEventsViewModel.popCalreTiaTask(data: NavResult<BelneLorResultValue>) {
    // Passes the navigation result on unchanged to _states.
    _states.emit(data)
}
