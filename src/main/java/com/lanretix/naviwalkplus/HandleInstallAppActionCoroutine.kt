/*
 * Saves where an app install came from and logs it, then shows the install web page only if the
 * action's target matches the current member type.
 */
package com.lanretix.naviwalkplus

import app.action.InstallAppAction
import app.action.InstallTarget as InstallAppTargetType
import app.log.LogEvent
import app.log.sendLog
import app.route4.Route
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

internal suspend fun MainActivityViewModel.handleInstallAppAction(id: String, action: InstallAppAction) {
    appDataUseCase.secondaryPanel.saveInstalledFrom(id)
    sendLog(LogEvent.Action(LogEvent.InstallApp.Installed(id)))
    val memberType: MemberType = memberStateUseCase.primary.memberType
    // ALL always allows the page, FREE allows it only for free users, and NO_FREE only for the
    // others. For example, a free user with NO_FREE sees nothing, although the save and the log
    // still happen.
    val allowed = when (action.target) {
        InstallAppTargetType.ALL -> true
        InstallAppTargetType.FREE -> memberType.isFreeUser()
        InstallAppTargetType.NO_FREE -> !memberType.isFreeUser()
    }
    if (allowed) {
        emitEvent(
            MainActivityViewModel.Effect.ShowWebView(
                WebViewInputArg.PageType(
                    Route.WebviewInstallRoute,
                    false
                )
            )
        )
    }
}
