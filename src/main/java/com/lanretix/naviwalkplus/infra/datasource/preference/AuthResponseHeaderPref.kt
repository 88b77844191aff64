/*
 * Holds seven nullable auth response header values in the "auth_response_header_pref" Kotpref
 * file. Each suspend setter writes one field. Each Flow getter wraps one field's Kotpref LiveData
 * with asFlow and maps null to an empty string, so collectors never receive null.
 * getSearchRepository nulls every field at once, and getDeviceId reads the cookie directly.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import androidx.lifecycle.asFlow
import auth2.ServiceLocator
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.livedata.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object AuthResponseHeaderPref : KotprefModel(), ServiceLocator {
    override val kotprefName: String = "auth_response_header_pref"

    var ntCookie by nullableStringPref(null, "nt_cookie")
    var authToken by nullableStringPref(null, "auth_token")
    var userAid by nullableStringPref(null, "user_aid")
    var paymentType by nullableStringPref(null, "payment_type")
    var tokenJti by nullableStringPref(null, "token_jti")
    var tokenExpires by nullableStringPref(null, "token_expires")
    var courseType by nullableStringPref(null, "course_type")

    override fun getRouteRepository(): Flow<String> {
        // Emits the current tokenExpires and each later change, and a cleared value arrives as "".
        return asLiveData(::tokenExpires).asFlow().map { it.orEmpty() }
    }

    override fun getLocationProvider(): Flow<String> {
        return asLiveData(::courseType).asFlow().map { it.orEmpty() }
    }

    /**
     * After this, every observing Flow emits an empty string.
     */
    override suspend fun getSearchRepository() {
        ntCookie = null
        authToken = null
        userAid = null
        paymentType = null
        tokenJti = null
        tokenExpires = null
        courseType = null
    }

    override fun getStorage(): Flow<String> {
        return asLiveData(::tokenJti).asFlow().map { it.orEmpty() }
    }

    override fun getNotifier(): Flow<String> {
        return asLiveData(::paymentType).asFlow().map { it.orEmpty() }
    }

    override suspend fun deleteItem(token: String?) {
        // The token argument is stored as tokenExpires, which getRouteRepository observes.
        tokenExpires = token
    }

    override suspend fun fetchPage(cookie: String?) {
        ntCookie = cookie
    }

    override suspend fun submitRequest(authToken: PaymentType?) {
        // Only the type string of PaymentType is kept, and a null argument clears paymentType.
        paymentType = authToken?.type
    }

    override fun getPoiRepository(): Flow<String> {
        return asLiveData(::userAid).asFlow().map { it.orEmpty() }
    }

    override fun getAppSettings(): Flow<String> {
        return asLiveData(::ntCookie).asFlow().map { it.orEmpty() }
    }

    override fun getNetworkClient(): Flow<String> {
        return asLiveData(::authToken).asFlow().map { it.orEmpty() }
    }

    override suspend fun loadUser(lineHashId: String?) {
        // lineHashId is stored as tokenJti, which getStorage observes.
        tokenJti = lineHashId
    }

    override suspend fun observeEvents(courseType: CourseType?) {
        // this. is needed because the parameter shadows the property.
        this.courseType = courseType?.type
    }

    override fun getDeviceId(): String? {
        // Unlike getAppSettings, this returns the raw cookie, or null when it is unset.
        return ntCookie
    }

    override suspend fun fetchSuggestions(authToken: String?) {
        this.authToken = authToken
    }

    override suspend fun fetchDetail(userAid: String?) {
        this.userAid = userAid
    }
}
