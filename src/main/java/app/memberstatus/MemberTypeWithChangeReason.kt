package app.memberstatus

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

/**
 * @param memberTypeChangeReason メンバータイプを変更する契機になった理由
 */
data class MemberTypeWithChangeReason(
    val memberType: MemberType,
    val memberTypeChangeReason: AuthTrigger,
)
