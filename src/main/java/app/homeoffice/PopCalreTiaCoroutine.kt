package app.homeoffice

import app.cyralio.NavResult
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue

internal suspend fun MyPoiSharedViewModel.popCalreTiaTask(data: NavResult<BelneLorResultValue>) {
    // Passes the navigation result on unchanged to stateChannel.
    stateChannel.emit(data)
}
