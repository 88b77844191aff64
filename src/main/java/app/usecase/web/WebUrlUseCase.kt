/*
 * Turns a Route into the query parameters of its web page and hands them, with the route, to
 * repository.provider.buildUri. createQueryMap reads the version name from appDataRepository
 * first. It then fills a fresh map according to the route's kind: redirect routes get a fixed type
 * and sometimes platform and version keys, and member inductions get a function plus type
 * "registration". Typed and auth-free routes copy their own type, and the mileage route reads a
 * stored flag. The class keeps no state of its own between calls.
 */
package app.usecase.web

import app.route4.InductionFunction
import app.route4.Route
import app.ui.provider.ProviderOwner
import geometry.api.ProviderPair

class WebUrlUseCase(
    private val repository: ProviderOwner,
    private val appDataRepository: ProviderPair
) : UseCaseProvider<WebUrlUseCase> {
    /**
     * Gives back this same instance, so the provider and the use case are one object.
     */
    override val useCase: WebUrlUseCase get() = this

    /** Builds the query parameters that the web page for [route] expects. */
    suspend fun createQueryMap(route: Route): Map<String, String> {
        // Read once for every route before branching, though only SettingsRoute and PrivacyRoute
        // put it into the map.
        val deltaVersion = appDataRepository.primary().versionStore.versionName()
        // A new map is made on each call, and the branches below only add keys to it, so a route
        // that adds none gives an empty map.
        val queries = mutableMapOf<String, String>().also {
            when (route) {
                is Route.RedirectBaseRoute -> {
                    // There is no else branch, so every RedirectBaseRoute must be listed here and adding a
                    // new one fails to compile until it gets a value.
                    val type = when (route) {
                        Route.ExtraRoute -> "contact-top"
                        Route.HelpRoute -> "terms-privacy-top"
                        Route.LegalRoute -> "train-info-caution"
                        // PrivacyRoute and SettingsRoute share this type, and only SettingsRoute
                        // also sends from=mypage, which tells the two apart.
                        Route.PrivacyRoute -> "soundboard"
                        Route.RedirectRoute -> "bus-company-list"
                        Route.HomeRoute -> "corresponding-route-section-list"
                        Route.NestedRedirectRoute -> "howto-mypage"
                        Route.SettingsRoute -> "soundboard"
                        Route.DefaultRoute -> "about-delivery-time"
                        Route.FallbackRoute -> "my-commuter"
                    }
                    // Written for every redirect route before the extra keys below, so none of
                    // them can lack type.
                    it["type"] = type
                    // Extra keys come after type. For example, SettingsRoute with version name v
                    // gives type=soundboard, from=mypage, os=android and appliver=v; PrivacyRoute
                    // gives the same without from; the other eight routes keep type alone.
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
                is Route.MemberInduction -> run {
                    // This is exhaustive over InductionFunction, so each new entry needs a value
                    // here. ROUTE_OPERATION_INFO and ROUTE_OPERATION_PUSH share one value.
                    val function = when (route.function) {
                        InductionFunction.NAVI_TOP_ROUTE_WALK -> "calretia-route-walk"
                        InductionFunction.NAVI_TOP_ROUTE_CAR -> "calretia-route-car"
                        InductionFunction.NAVI_TOP_ROUTE_BICYCLE -> "calretia-route-bicycle"
                        InductionFunction.NAVI_TOP_ROUTE_BUS -> "calretia-route-bus"
                        InductionFunction.ROUTE_TOTAL_NAVI -> "route-totalnavi"
                        InductionFunction.ROUTE_OPERATION_INFO -> "navi-operation-info"
                        InductionFunction.ROUTE_OPERATION_PUSH -> "navi-operation-info"
                        InductionFunction.ROUTE_SETTING_TRAFFIC_JAM -> "route-traffic-jam"
                        InductionFunction.ROUTE_COMMUTER_PASS -> "route-commuter-pass"
                        InductionFunction.ROUTE_BABY_CAR -> "route-baby-car"
                        InductionFunction.ROUTE_NAVI_DETAIL_TIMETABLE -> "navidetail-timetable"

                        InductionFunction.ROUTE_HISTORY -> "route-history"
                        InductionFunction.ROUTE_BOOKMARK -> "route-bookmark"
                        InductionFunction.POI_COMMUTER_PASS -> "commuter-pass-confirmation"
                        InductionFunction.POI_ADD_VIA ->  "add-via"
                        InductionFunction.POI_TIMETABLE -> "poi-timetable"
                        InductionFunction.POI_OPERATION_INFO -> "poi-operation-info"
                        InductionFunction.FREE_WORD_MY_POI -> "fw-mypoi"
                        InductionFunction.MY_POI_HOME_REGISTER -> "home"
                        InductionFunction.MY_POI_COMPANY_REGISTER -> "company"
                        InductionFunction.POI_DETAIL_MY_POI -> "poidetail-mypoi"
                        InductionFunction.MY_POI_HISTORY -> "poi-history"
                        InductionFunction.HOME_COMPANY_REGISTRATION -> "home-company-registration"
                        InductionFunction.COMMUTER_PASS_REGISTRATION -> "commuter-pass-registration"
                        InductionFunction.ROUTE_POI_HISTORY -> "route-poi-history"
                        InductionFunction.ROUTE_TAXI -> "taxi-priority"
                        InductionFunction.MENU_MY_POI -> "menu-setting-myPoi"
                        InductionFunction.APPEAL_TOTAL_NAVI -> "appeal-totalnavi"
                        InductionFunction.STATION_LIST -> "station-list"
                        InductionFunction.STATION_MAP -> "station-map"
                        InductionFunction.TIMETABLE_HISTORY -> "timetable-history"
                        InductionFunction.TIMETABLE_OPERATION_INFO -> "timetable-operation-info"
                        InductionFunction.TIMETABLE_FILTER -> "timetable-narrow-down"
                        InductionFunction.MY_STATION -> "my-station"
                        InductionFunction.MY_PAGE_MY_STATION -> "mypage-mystation"
                        InductionFunction.MY_PAGE_GO_HOME -> "mypage-gohome"
                        InductionFunction.TIMETABLE_OPERATION_PUSH -> "timetable-operation-push"
                    }
                    it["function"] = function
                    // Every member induction sends the same type, so the page can tell them apart
                    // only by function; ROUTE_TAXI, for instance, gives function=taxi-priority and
                    // type=registration.
                    it["type"] = "registration"
                }
                is Route.TypedRoute -> run { it["type"] = route.type }
                is Route.AuthFreeUser -> run { it["type"] = route.type }
                // Whether the step count mileage was already started, as "true" or "false".
                Route.MileageTopRoute ->  run {  it["launchedStepCount"] = appDataRepository.primary().mainStore.loadAlreadyStartedStepCountMileage().toString() }
                // These four routes add no parameters, so buildUri gets an empty map for them.
                Route.FirstLaunchRoute,
                Route.AccountRoute,
                Route.WebviewInformationRoute,
                Route.WebviewInstallRoute -> {
                }
            }
        }
        // Returned as a read-only Map type, though the object underneath is the mutable map filled
        // above.
        return queries
    }

    /**
     * Suspends while the query map is built; the URI itself comes from buildUri with the same
     * route, and its type is whatever that call returns.
     */
    suspend fun buildUrl(route: Route) = createQueryMap(route).let { queries ->
        repository.provider.buildUri(route, queries)
    }

    companion object
}
