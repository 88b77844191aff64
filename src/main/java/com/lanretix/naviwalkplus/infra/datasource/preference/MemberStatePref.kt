package com.lanretix.naviwalkplus.infra.datasource.preference

import com.chibatching.kotpref.livedata.asLiveData
import android.net.Uri
import androidx.lifecycle.FlowLiveDataConversions
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import app.memberstatus.AuthTrigger
import app.storage.e
import app.auth.pref.MapFlow
import preference.SerializablePreference
import domain.repository.UserRepository

object MemberStatePref : e(), UserRepository {

    private const val PREF_NAME = "member_status_pref"
    private var memberType by SerializablePreference(MemberType.NON_MEMBER, "member_type", MemberType.serializer())

    // Trigger passed with the most recent member type change.
    var authTrigger = AuthTrigger.INIT

    private var memberUpdateUrl by e.G1(this, "", "member_update_url")
    private var authenticatedDeepLink by e.F1(this, "authenticated_deep_link")

    override fun C1(): String {
        return PREF_NAME
    }

    override val userId
        get() = memberUpdateUrl

    override suspend fun requestLogin(userId: String) {
        memberUpdateUrl = userId
    }

    override fun getAvatarUri(): Uri? {
        // A missing value gives null rather than reaching Uri.parse.
        return authenticatedDeepLink?.run(Uri::parse)
    }

    override suspend fun uploadAvatar(image: Uri?) {
        // Null clears the stored value, which getAvatarUri maps back to null.
        authenticatedDeepLink = image?.toString()
    }

    override fun getProfile(): MapFlow {
        return MapFlow(FlowLiveDataConversions.asFlow(asLiveData(::memberType)), 0)
    }

    override fun getMemberType(): MemberType {
        return memberType
    }

    override suspend fun changeMemberType(memberType: MemberType, trigger: AuthTrigger) {
        // Set before the stored type changes, so the trigger is already in place by then; unlike
        // memberType it lives only in memory.
        authTrigger = trigger
        this.memberType = memberType
    }
}
