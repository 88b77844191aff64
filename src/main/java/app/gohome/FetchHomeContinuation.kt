/*
 * Fetches the HOME place, tagging the request with the action's callTag so observeResults can
 * match the result.
 */
package app.gohome

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType

suspend fun GoHomeSettingViewModel.fetchHome(action: GoHomeSettingViewModel.FetchAction) {
    homeOfficeUseCaseProvider.secondary().fetchMyPlace(HomeOfficeType.HOME, action.callTag)
}
