package remoteconfig

/**
 * Remote Config parameters the app reads, each under its console key (res/xml/remote_config holds
 * the defaults; a key without a default reads as false or empty).
 */
enum class RemoteConfigKey(val key: String) {
    SHOULD_SHOW_IN_APP_REVIEW_WHEN_DETOUR_ROUTE_SEARCH("should_show_in_app_review_when_detour_route_search"),
    SHOULD_SHOW_IN_APP_REVIEW_WHEN_REGISTER_HOME("should_show_in_app_review_when_register_home"),
    SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_ROUTE_SHARE("should_show_in_app_review_when_route_detail_route_share"),
    SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_SAVE_IMAGE("should_show_in_app_review_when_route_detail_save_image"),
    SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_TO_CALENDAR("should_show_in_app_review_when_route_detail_to_calendar"),
    SHOULD_SHOW_IN_APP_REVIEW_WHEN_FINISH_NAVIGATION("should_show_in_app_review_when_finish_navigation"),
    AU_CAR_BANNER_URL_CAR_MAP_SETTING("au_car_banner_url_car_map_setting"),
    AU_CAR_BANNER_URL_CAR_ROUTE_DETAIL("au_car_banner_url_car_route_detail"),
}
