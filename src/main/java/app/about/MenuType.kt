/*
 * Each menu tab entry pairs an icon drawable with a title string and, for some entries, a sub-text
 * string. Screens read the three resource ids straight from the constant, and a null subTextRes
 * means the entry shows no sub-text.
 */
package app.about

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanretix.naviwalkplus.R

/**
 * メニュータブの項目. The menu lists them in this order; MenuTopMemberTypeCollector leaves out
 * the account entries that do not fit the member type.
 */
enum class MenuType(
    @param:DrawableRes val iconRes: Int,
    @param:StringRes val textRes: Int,
    @param:StringRes val subTextRes: Int? = null,
) {
    /**
     * ACCOUNT_MANAGEMENT and ACCOUNT_LOGIN share one icon and differ only in title.
     */
    ACCOUNT_MANAGEMENT(R.drawable.ic_user_profile, R.string.menu_account_management),
    ACCOUNT_LOGIN(R.drawable.ic_user_profile, R.string.menu_account_login),
    ACCOUNT_REGISTER(R.drawable.ic_ss_premium, R.string.menu_account_register),
    /**
     * MY_POI, MY_STATION, MY_HOME_COMPANY, COMMUTER_PASS and OPERATION_ALARM all carry
     * menu_sub_premium as their sub-text. The other entries leave it at its null default.
     */
    MY_POI(R.drawable.ic_folder, R.string.menu_my_poi, R.string.menu_sub_premium),
    MY_STATION(R.drawable.ic_mystation, R.string.menu_my_station, R.string.menu_sub_premium),
    MY_HOME_COMPANY(R.drawable.ic_home_icon, R.string.menu_my_home_company, R.string.menu_sub_premium),
    COMMUTER_PASS(R.drawable.commute_pass_icon, R.string.menu_commuter_pass, R.string.menu_sub_premium),
    ROUTE_BOOKMARK(R.drawable.ic_route_bookmark_info_icon_new, R.string.menu_route_bookmark),
    ROUTE_HISTORY(R.drawable.ico_history_route, R.string.menu_route_history),
    OPERATION_ALARM(R.drawable.ic_action_notification_stop, R.string.menu_operation_alarm, R.string.menu_sub_premium),
    MILEAGE(R.drawable.ic_stop_watch, R.string.menu_mileage),
    INFORMATION(R.drawable.ic_opinion, R.string.menu_information),
    /**
     * HELP and TERMS_OF_USE use the same navigate-next icon.
     */
    HELP(R.drawable.ic_baseline_navigate_next_24, R.string.menu_help),
    TERMS_OF_USE(R.drawable.ic_baseline_navigate_next_24, R.string.menu_terms_of_use),
    NAVI_INITIATIVE(R.drawable.ic_navi_smartwatch, R.string.menu_navi_initiative),
}
