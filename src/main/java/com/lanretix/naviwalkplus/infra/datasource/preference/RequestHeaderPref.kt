/*
 * Keeps the values sent as API request headers in a Kotpref preference store and builds the header
 * map from them. The setter overrides of UserApi each write one or more string preferences. The
 * two getters both build a fresh map through buildRequestHeaders, which mixes these stored values
 * with fixed constants and with tokens read from the AuthSession at build time. Every preference
 * defaults to "", so a header goes out empty until its setter has run. The map always reflects
 * whatever was stored last, whatever order the setters ran in.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import java.util.Locale
import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import domain.repository.UserApi
import app.map3.PositioningLocation
import auth2.AuthSession
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import com.chibatching.kotpref.KotprefModel
import app.navigation.NavTab
import com.lanretix.naviwalkplus.domainmodel.net.UserGroup
import raltefen.TimeFormat
import java.net.URLEncoder
import java.time.LocalDateTime
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import androidx.annotation.WorkerThread

/**
 * Stores the values sent as API request headers and builds the header map from them.
 */
class RequestHeaderPref(
    private val authSource: AuthSession,
) : KotprefModel(), UserApi {

    /**
     * All stringPref keys below are stored under the preference name "request_header".
     */
    override val kotprefName = NAME

    override fun updateProfile(
        model: String,
        osVersion: String,
        simOperator: String,
        simOperatorName: String,
    ) {
        // These four values become the device model, OS and carrier headers.
        deviceModelName = model
        deviceOsVersion = osVersion
        deviceSimOperator = simOperator
        deviceSimOperatorName = simOperatorName
    }

    /**
     * On success the latitude and longitude are stored with Double.toString, and the timestamp is
     * formatted with the TimeFormat.yyyyMMddHHmm formatter in the Japanese locale; a null
     * timestamp stores "". On error all three are cleared, so the headers carry empty location
     * fields rather than an earlier fix.
     */
    override fun saveSettings(result: ApiResult<PositioningLocation>) {
        when (result) {
            is SuccessResult -> {
                val location: PositioningLocation = result.data
                val coordinate: Coordinate = location.coordinate
                val timeStamp: LocalDateTime? = location.timeStamp
                val timeStampText = (timeStamp?.format(TimeFormat.yyyyMMddHHmm.formatter(Locale.JAPANESE)) ?: "")
                lastLocationLat = coordinate.lat.toString()
                lastLocationLon = coordinate.lon.toString()
                lastLocationTimeStamp = timeStampText
            }

            is ErrorResult -> {
                lastLocationLat = ""
                lastLocationLon = ""
                lastLocationTimeStamp = ""
            }
        }
    }

    // Cached
    private var uuid by stringPref("", "uuid")
    /**
     * Each delegate reads and writes the key given as its second argument; a key that was never
     * written reads back as "".
     */
    private var deviceModelName by stringPref("", "device_model_name")
    private var deviceOsVersion by stringPref("", "device_os_version")
    private var deviceSimOperator by stringPref("", "device_sim_operator")
    private var deviceSimOperatorName by stringPref("", "device_sim_operator_name")
    private var appVersionName by stringPref("", "app_version_name")
    private var googleAdId by stringPref("", "google_ad_id")
    private var adjustAdId by stringPref("", "adjust_ad_id")
    private var adjustAdCampaign by stringPref("", "adjust_ad_campaign")
    private var adjustTrackerName by stringPref("", "adjust_tracker_name")
    private var adjustTrackerToken by stringPref("", "adjust_tracker_token")
    private var ntCookie by stringPref("", "nt_cookie")
    private var notificationToken by stringPref("", "notification_token")
    private var lastLocationLat by stringPref("", "lastLocation_lat")
    private var lastLocationLon by stringPref("", "lastLocation_lon")
    private var lastLocationTimeStamp by stringPref("", "lastLocation_time_stamp")
    private var analyzeInstallInfo by stringPref("", "analyze_install_info")
    private var userGroup by stringPref("", "user_group")
    private var bottomTabType by stringPref("", "bottom_tab_type")
    private var installedFrom by stringPref("", "installed_from")
    private var authHeaderToken by stringPref("", "auth_header_token")
    private var userAid by stringPref("", "user_aid")
    private var paymentType by stringPref("", "payment_type")
    private var tokenJti by stringPref("", "token_jti")
    private var tokenExpires by stringPref("", "token_expires")
    private var courseType by stringPref("", "course_type")

    override fun deleteFavorite(content: String) {
        // Sent as the x-up-analyze-install-info header.
        analyzeInstallInfo = content
    }

    override fun saveRoute(group: UserGroup) {
        userGroup = group.value
    }

    override fun sendFeedback(tab: NavTab) {
        // The when is used as a value and has no else branch, so every NavTab case must map to a
        // string here.
        bottomTabType = when (tab) {
            NavTab.NAVI -> "navi"
            NavTab.MAP -> "map"
            NavTab.DIAGRAM -> "diagram"
            NavTab.MENU -> "menu"
            NavTab.MY_PAGE -> "mypage"
        }
    }

    override fun deleteRoute(big: String) {
        appVersionName = big
    }

    override fun loadRoute(source: String) {
        tokenJti = source
    }

    override fun loadRouteHistory(user: String) {
        uuid = user
    }

    override fun deleteHistory(expires: String) {
        tokenExpires = expires
    }

    override fun loadPoi(aid: String) {
        userAid = aid
    }

    override fun deletePoiEntry(name: String) {
        // The name is percent-encoded as a form value (a space becomes "+"), keeping the longest
        // leading part of the name whose encoded text is at most 40 characters.
        adjustTrackerName = encodeWithin(name, 40)

    }

    /**
     * Builds the result by growing a prefix one code point at a time and re-encoding the whole
     * prefix at each step. It stops at the first prefix whose encoding is longer than max. For
     * example, with "a b" and max 2, "a" encodes to "a", "a " to "a+", and "a b" to "a+b", which
     * is 3 characters, so the result is "a+". Empty input, or a first character whose encoding is
     * already longer than max, gives "".
     */
    private fun encodeWithin(value: String, max: Int): String {
        var encoded = ""
        var end = 0
        while (end < value.length) {
            // offsetByCodePoints steps over a whole surrogate pair, so a character outside the BMP
            // is never split before it is encoded.
            val next = value.offsetByCodePoints(end, 1)
            val candidate = URLEncoder.encode(value.substring(0, next), "UTF-8")
            if (candidate.length > max) break
            encoded = candidate
            end = next
        }
        return encoded
    }

    override fun loadAlerts(token: String) {
        authHeaderToken = token
    }

    override fun loadFavorite(from: String) {
        installedFrom = from
    }

    override fun loadNotice(cookie: String) {
        ntCookie = cookie
    }

    override fun submitReport(type: PaymentType?) {
        // A null type stores "", which sends an empty payment-type header.
        paymentType = type?.type ?: ""
    }

    override fun submitRating(type: CourseType?) {
        // A null type stores "", which sends an empty course-type header.
        courseType = type?.type ?: ""
    }

    override fun login(googleAdIdValue: String, adjustAdIdValue: String) {
        googleAdId = googleAdIdValue
        adjustAdId = adjustAdIdValue
    }

    /**
     * True only when both ad IDs stored by login are non-empty; the AuthSession tokens play no
     * part here.
     */
    override fun isLoggedIn(): Boolean = (googleAdId.isNotEmpty() && adjustAdId.isNotEmpty())

    /**
     * Returns a newly built map on each call, so later setter calls do not change a map that was
     * already returned.
     */
    @WorkerThread
    override fun getAllCachedItems(): HashMap<String, String> = buildRequestHeaders()

    @WorkerThread
    override fun getCachedSettings(): HashMap<String, String> = buildRequestHeaders()

    override fun logout(category: String) {
        // The whole value is encoded first and then cut to 40 characters of encoded text; for
        // example, "a b" is stored as "a+b".
        adjustTrackerToken = URLEncoder.encode(category, "UTF-8").take(40)
    }

    override fun loadCategory(advertisement: String) {
        // Same encode-then-take(40) handling as logout, applied to the campaign value.
        adjustAdCampaign = URLEncoder.encode(advertisement, "UTF-8").take(40)
    }

    override fun removeAccount(token: String) {
        notificationToken = token
    }

    /**
     * Both id headers carry the same uuid. getToken() is called three times, so each token header
     * reads the session separately. x-up-ast-logged-in is "true" only when both auOneToken and
     * oidcIdToken are non-empty, and "false" otherwise. Headers built from literals always carry
     * the same value; the others come from the preferences.
     */
    private fun buildRequestHeaders(): HashMap<String, String> {
        return hashMapOf(
            "x-up-universally-uniqueid" to uuid,
            "x-up-device-uniqueid" to uuid,
            "x-up-device-model" to deviceModelName,
            "x-up-device-os" to deviceOsVersion,
            "x-up-devcap-carrier-id" to deviceSimOperator,
            "x-up-devcap-carrier" to deviceSimOperatorName,
            "x-up-devcap-releaseversion" to appVersionName,
            "x-up-devcap-appinfo" to "102000002111200100001100",
            "NTCookie" to ntCookie,
            "x-up-auone-token" to authSource.getToken().auOneToken,
            "x-up-au-oidc-id-token" to authSource.getToken().oidcIdToken,
            "x-up-ast-logged-in" to (authSource.getToken()
                .let { it.auOneToken.isNotEmpty() && it.oidcIdToken.isNotEmpty() }.toString()),
            "x-up-notification-token" to notificationToken,
            "x-up-product" to "walk",
            "edition" to "e3",
            "x-up-map-edition" to "e3",
            "x-up-datum" to "wgs84",
            "x-up-devcap-latitude" to lastLocationLat,
            "x-up-devcap-longitude" to lastLocationLon,
            "x-up-location-timestamp" to lastLocationTimeStamp,
            "x-up-unit" to "degree",
            "x-ntj-user-auth-token" to authHeaderToken,
            "x-ntj-user-aid" to userAid,
            "x-ntj-user-payment-type" to paymentType,
            "x-ntj-user-token-jti" to tokenJti,
            "x-ntj-user-token-expires" to tokenExpires,
            "x-up-zensanor-migrated" to "true",
            "x-up-user-course-type" to courseType,
            "x-up-analyze-install-info" to analyzeInstallInfo,
            "x-up-analyze-user-group" to userGroup,
            "x-up-analyze-app-tab" to bottomTabType,
            "x-up-analyze-installed-from" to installedFrom,
            "x-up-analyze-advertisement" to googleAdId,
            "x-up-analyze-adjust" to adjustAdId,
            "x-up-ad-campaign" to adjustAdCampaign,
            "x-up-ad-tracker-name" to adjustTrackerName,
            "x-up-ad-tracker-token" to adjustTrackerToken
        )
    }

    companion object {
        /**
         * Kotpref uses this as the name of the preference store.
         */
        private const val NAME = "request_header"

    }
}
