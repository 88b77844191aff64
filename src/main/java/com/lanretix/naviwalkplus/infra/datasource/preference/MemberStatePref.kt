/*
 * Persists member status in a Kotpref file and serves it as the UserRepository. The member type is
 * stored with a serializer and observed as a Flow through getProfile. Two string keys back
 * getUserId/requestLogin and getAvatarUri/uploadAvatar. authTrigger is held only in memory and is
 * set before the member type in changeMemberType.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import com.chibatching.kotpref.livedata.asLiveData
import android.net.Uri
import androidx.lifecycle.asFlow
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import app.memberstatus.AuthTrigger
import app.memberstatus.MemberTypeWithChangeReason
import com.chibatching.kotpref.KotprefModel
import kotlinx.coroutines.flow.Flow
import app.auth.pref.MapFlow
import preference.SerializablePreference
import domain.repository.UserRepository

object MemberStatePref : KotprefModel(), UserRepository {

    private const val PREF_NAME = "member_status_pref"
    /**
     * Serialized with MemberType.serializer(), and NON_MEMBER until first written.
     */
    var memberTypePref by SerializablePreference(MemberType.NON_MEMBER, "member_type", MemberType.serializer())

    // Trigger passed with the most recent member type change.
    var authTrigger = AuthTrigger.INIT

    /**
     * Returned by getUserId and overwritten by requestLogin; the default is an empty string.
     */
    private var memberUpdateUrl by stringPref("", "member_update_url")
    /**
     * Holds the avatar URI as text; storing null clears it.
     */
    private var authenticatedDeepLink by nullableStringPref(null, "authenticated_deep_link")

    override val kotprefName: String = PREF_NAME

    override fun getUserId(): String = memberUpdateUrl

    override suspend fun requestLogin(userId: String) {
        memberUpdateUrl = userId
    }

    override fun getAvatarUri(): Uri? {
        // Null stays null; otherwise the stored text is parsed back into a Uri.
        return authenticatedDeepLink?.run(Uri::parse)
    }

    override suspend fun uploadAvatar(image: Uri?) {
        authenticatedDeepLink = image?.toString()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getProfile(): Flow<MemberTypeWithChangeReason> {
        return MapFlow(asLiveData(::memberTypePref).asFlow(), 0) as Flow<MemberTypeWithChangeReason>
    }

    override fun getMemberType(): MemberType {
        return memberTypePref
    }

    override suspend fun changeMemberType(memberType: MemberType, trigger: AuthTrigger) {
        // Set first so the trigger is already current when the member type write notifies
        // getProfile observers.
        authTrigger = trigger
        this.memberTypePref = memberType
    }
}
