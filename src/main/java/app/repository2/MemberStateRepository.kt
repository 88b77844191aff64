/*
 * Keeps the member's type in step with the user repository and answers membership questions by
 * reading that type back. saveTags takes header tags and builds an AuthJwt from the payment and
 * course entries when every token header is present. Otherwise it reads the "info" entry of the NT
 * cookie. Either result is mapped to a MemberType and stored through updateMemberType. cacheState
 * is shared by setCacheUrl and getCacheUrl, and until setCacheUrl runs, getCacheUrl falls back to
 * the user id.
 */
package app.repository2

import android.net.Uri
import app.auth.AuthState
import app.memberstatus.AuthTrigger
import com.lanretix.naviwalkplus.domainmodel.auth.AuthInfo
import com.lanretix.naviwalkplus.domainmodel.auth.AuthJwt
import com.lanretix.naviwalkplus.domainmodel.auth.HeaderField
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import domain.repository.DataLoader
import domain.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MemberStateRepository(
    internal val memberStateDataSource: UserRepository,
    private val authStatusDataSource: DataLoader,
) : LocationStatePair, RouteSaver {
    /**
     * Starts as NoCache, only setCacheUrl replaces it, and nothing resets it.
     */
    private var cacheState: CacheState = CacheState.NoCache

    /**
     * Both location accessors return this same instance, so users of either one share its cache
     * state.
     */
    override fun primaryLocation(): MemberStateRepository = this

    override fun secondaryLocation(): MemberStateRepository = this

    /**
     * Each access builds a new mapped Flow that emits only the member type of each profile value.
     */
    val memberTypeStream: Flow<MemberType>
        get() = memberStateDataSource.profile
            .map { it.memberType }

    suspend fun canUseFullFunctions(): Boolean {
        return memberStateDataSource.getMemberType().canUseFullFunctions()
    }

    suspend fun isAuIdLogin(): Boolean {
        return memberStateDataSource.getMemberType().isAuIdLogin
    }

    suspend fun isFreeUser(): Boolean {
        return memberStateDataSource.getMemberType().isFreeUser()
    }

    suspend fun isLoginUser(): Boolean {
        return memberStateDataSource.getMemberType().isLoginUser()
    }

    suspend fun getCacheUrl(): String {
        return cacheState.getUrl() ?: memberStateDataSource.getUserId()
    }

    /**
     * Returns early when no tags arrive or the auth status load is not done, which leaves the
     * stored member type unchanged.
     */
    override suspend fun saveTags(tags: Map<HeaderField, String>, isOffline: Boolean) {
        if (tags.isEmpty()) {
            return
        }
        if (!authStatusDataSource.load().isDone()) {
            return
        }
        val authJwt = tags.buildAuthJwt()
        // A full JWT wins. Otherwise "ntcookie: info=abc;x=1" yields the pairs info→abc and x→1,
        // and so AuthInfo("abc"). Pieces without "=" are dropped, and each value is the text
        // between the first and second "=". A missing info entry returns with no update.
        val memberType = if (authJwt != null) {
            authJwt.memberType
        } else {
            // Without a complete JWT, fall back to the "info" entry of the NT cookie
            val ntInfo = tags[HeaderField.NT_COOKIE]
                ?.removePrefix("ntcookie: ")
                ?.split(";")
                ?.filter { it.contains("=") }
                ?.associate { it.split("=").let { it[0] to it[1] } }
                ?.get("info")
                ?.let { AuthInfo(it) } ?: return

            MemberType.fromAuthInfo(ntInfo, isOffline)
        }
        // Every update from this path is recorded with the PERIODIC_AUTH trigger.
        updateMemberType(memberType, AuthTrigger.PERIODIC_AUTH)
    }

    suspend fun handleDeepLink(uri: Uri?) {
        memberStateDataSource.uploadAvatar(uri)
    }

    suspend fun updateMemberType(memberType: MemberType, reason: AuthTrigger) {
        memberStateDataSource.changeMemberType(memberType, reason)
    }

    /**
     * The cache is set before requestLogin runs, so it stays set even if that call throws.
     */
    suspend fun setCacheUrl(url: String) {
        cacheState = CacheState.HasCache(url)
        memberStateDataSource.requestLogin(url)
    }

    /**
     * Needs all four token headers plus the payment and course headers, but only the last two feed
     * the result. An unparsable value in either gives null.
     */
    private fun Map<HeaderField, String>.buildAuthJwt(): AuthJwt? {
        if (!(containsKey(HeaderField.AUTH_TOKEN) &&
                    containsKey(HeaderField.USER_AID) &&
                    containsKey(HeaderField.TOKEN_JTI) &&
                    containsKey(HeaderField.TOKEN_EXPIRES))
        ) {
            return null
        }
        if (!(containsKey(HeaderField.PAYMENT_TYPE) && containsKey(HeaderField.COURSE_TYPE))) {
            return null
        }
        return AuthJwt(
            paymentType = PaymentType.fromValue(this[HeaderField.PAYMENT_TYPE] ?: return null) ?: return null,
            courseType = CourseType.fromValue(this[HeaderField.COURSE_TYPE] ?: return null) ?: return null,
        )
    }

    /**
     * Only AU in any course, or GOOGLE in COURSE_300OP, maps to a member tier. Every APPLE pair,
     * and GOOGLE in 200W or FREE, gives NON_MEMBER; for example, COURSE_200W with AU gives AU_200.
     */
    private val AuthJwt.memberType
        get(): MemberType {
            return when (courseType) {
                CourseType.COURSE_300OP -> {
                    when (paymentType) {
                        PaymentType.AU -> MemberType.AU_300
                        PaymentType.APPLE ->MemberType.NON_MEMBER
                        PaymentType.GOOGLE -> MemberType.GOOGLE_300
                    }
                }
                CourseType.COURSE_200W -> {
                    when (paymentType) {
                        PaymentType.AU -> MemberType.AU_200
                        PaymentType.APPLE -> MemberType.NON_MEMBER
                        PaymentType.GOOGLE -> MemberType.NON_MEMBER
                    }
                }
                CourseType.COURSE_FREE -> {
                    when (paymentType) {
                        PaymentType.AU -> MemberType.AU_FREE
                        PaymentType.APPLE -> MemberType.NON_MEMBER
                        PaymentType.GOOGLE -> MemberType.NON_MEMBER
                    }
                }
            }
        }

    sealed interface CacheState {

        fun getUrl(): String?

        object NoCache : CacheState {

            // NoCache is never a HasCache, so this cast always yields null and getCacheUrl uses
            // the user id.
            override fun getUrl(): String? {
                return (this as? HasCache)?.url
            }
        }

        /**
         * The getter is renamed to cachedUrl on the JVM so it does not clash with the getUrl
         * override.
         */
        data class HasCache(@get:JvmName("cachedUrl") val url: String) : CacheState {

            override fun getUrl(): String? {
                return url
            }
        }
    }
}
