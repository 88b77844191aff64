package app.usecase.web

import app.route4.MemberInduction
import app.route4.Route
import app.ui.provider.ProviderOwner
import geometry.api.ProviderPair

/**
 * Turns a route into a web page URL. The query parameters are built first, then handed to the
 * provider together with the route.
 */
class WebUrlUseCase(
    private val repository: ProviderOwner,
    private val appDataRepository: ProviderPair
) : UseCaseProvider<WebUrlUseCase> {
    override val useCase: WebUrlUseCase get() = this

    /** Builds the query parameters that the web page for [route] expects. */
    suspend fun createQueryMap(route: Route): Map<String, String> {
        // This suspends. It is read once before branching, even though only SettingsRoute and
        // PrivacyRoute put it in the map.
        val deltaVersion = appDataRepository.provider.appVersionRepo.getAppVersion()
        val queries = mutableMapOf<String, String>().also {
            when (route) {
                is Route.PageRoute -> {
                    // There is no else branch, so every PageRoute must be listed here and adding a
                    // new one fails to compile until it gets a value.
                    val type = when (route) {
                        Route.ExtraRoute -> "contact-top"
                        Route.HelpRoute -> "terms-privacy-top"
                        Route.LegalRoute -> "train-info-caution"
                        Route.PrivacyRoute -> "soundboard"
                        Route.RedirectRoute -> "bus-company-list"
                        Route.HomeRoute -> "corresponding-route-section-list"
                        Route.NestedRedirectRoute -> "howto-mypage"
                        // PrivacyRoute uses the same type value. Only the "from" parameter below
                        // tells the two apart.
                        Route.SettingsRoute -> "soundboard"
                        Route.DefaultRoute -> "about-delivery-time"
                        Route.FallbackRoute -> "my-commuter"
                    }
                    it["type"] = type
                    // Only these two pages receive os and appliver. Every other page route sends
                    // just "type".
                    when (route) {
                        Route.SettingsRoute -> {
                            it["from"] = "mypage"
                            it["os"] = "android"
                            it["appliver"] = deltaVersion
                        }
                        Route.PrivacyRoute -> {
                            it["os"] = "android"
                            it["appliver"] =deltaVersion
                        }
                        else -> {}
                    }
                }
                is Route.MemberInductionRoute -> run {
                    // This is exhaustive over MemberInduction, so each new entry needs a value
                    // here. ROUTE_OPERATION_INFO and ROUTE_OPERATION_PUSH share one value.
                    val function = when (route.function) {
                        MemberInduction.ROUTE_WALK -> "calretia-route-walk"
                        MemberInduction.ROUTE_CAR -> "calretia-route-car"
                        MemberInduction.ROUTE_SHARE_CAR -> "calretia-route-bicycle"
                        MemberInduction.ROUTE_BUS -> "calretia-route-bus"
                        MemberInduction.ROUTE_PAPERLESS -> "route-totalnavi"
                        MemberInduction.ROUTE_OPERATION_INFO -> "navi-operation-info"
                        MemberInduction.ROUTE_OPERATION_PUSH -> "navi-operation-info"
                        MemberInduction.ROUTE_TRAFFIC_PUSH -> "route-traffic-jam"
                        MemberInduction.ROUTE_COMMUTER_PASS -> "route-commuter-pass"
                        MemberInduction.ROUTE_BABY_CAR -> "route-baby-car"
                        MemberInduction.ROUTE_NAVI_DETAIL_TIMETABLE -> "navidetail-timetable"

                        MemberInduction.ROUTE_HISTORY -> "route-history"
                        MemberInduction.ROUTE_BOOK_MARK -> "route-bookmark"
                        MemberInduction.POI_COMMUTER_PASS -> "commuter-pass-confirmation"
                        MemberInduction.POI_ADD_VIA ->  "add-via"
                        MemberInduction.POI_TIMETABLE -> "poi-timetable"
                        MemberInduction.POI_OPERATION_INFO -> "poi-operation-info"
                        MemberInduction.POI_HISTORY -> "fw-mypoi"
                        MemberInduction.MY_POI_HOME_REGISTER -> "home"
                        MemberInduction.MY_POI_COMPANY_REGISTER -> "company"
                        MemberInduction.MY_POI_REGISTER -> "poidetail-mypoi"
                        MemberInduction.MY_POI_HISTORY -> "poi-history"
                        MemberInduction.MY_POI_CHECK -> "home-company-registration"
                        MemberInduction.MY_POI_COMMUTER_PASS -> "commuter-pass-registration"
                        MemberInduction.ROUTE_POI_HISTORY -> "route-poi-history"
                        MemberInduction.ROUTE_TAXI -> "taxi-priority"
                        MemberInduction.MENU_SETTING_MY_POI -> "menu-setting-myPoi"
                        MemberInduction.GUIDE_ROUTE_TOTAL_NAVI -> "appeal-totalnavi"
                        MemberInduction.TIMETABLE_STATION_LIST -> "station-list"
                        MemberInduction.TIMETABLE_STATION_MAP -> "station-map"
                        MemberInduction.TIMETABLE_HISTORY -> "timetable-history"
                        MemberInduction.TIMETABLE_OPERATION_INFO -> "timetable-operation-info"
                        MemberInduction.TIMETABLE_SEARCH_NARROW -> "timetable-narrow-down"
                        MemberInduction.MY_STATION -> "my-station"
                        MemberInduction.MY_PAGE_MY_STATION_REGISTER -> "mypage-mystation"
                        MemberInduction.MY_PAGE_GO_HOME_REGISTER -> "mypage-gohome"
                        MemberInduction.TIMETABLE_OPERATION_PUSH -> "timetable-operation-push"
                    }
                    it["function"] = function
                    // Every member induction route sends the same type. The page is chosen by
                    // "function".
                    it["type"] = "registration"
                }
                is Route.TypedRoute -> run { it["type"] = route.type }
                is Route.AuthFreeUserRoute -> run { it["type"] = route.type }
                // The map holds only strings, so the step count is sent as its decimal text.
                Route.MileageTopRoute ->  run {  it["launchedStepCount"] = appDataRepository.provider.pedometerRepo.getLaunchedStepCount().toString() }
                // These routes add no parameters, so the map stays empty.
                Route.FirstLaunchRoute,
                Route.AccountRoute,
                Route.WebviewInformationRoute,
                Route.WebviewInstallRoute -> {
                }
            }
        }
        return queries
    }

    /**
     * Depends on createQueryMap, so it suspends too.
     */
    suspend fun buildUrl(route: Route) = createQueryMap(route).let { queries ->
        repository.provider.getWebUrl(route, queries)
    }

    companion object
}
