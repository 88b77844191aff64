/*
 * Maps a member type to its display label, or to null for GOOGLE_300 and AU_300, because a null
 * resource id skips the let and no TextValue is built.
 */
package app.route.labels

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

fun MemberType.toLabel() = when (this) {
    MemberType.AU_24HOUR,
    MemberType.AU_200 -> R.string.dialog_enable_feature_premium_member_displayname
    MemberType.NON_MEMBER -> R.string.dialog_enable_feature_nonmember_displayname
    MemberType.AU_FREE -> R.string.dialog_enable_feature_auid_displayname
    MemberType.GOOGLE_300,
    MemberType.AU_300 -> null
}?.let { TextValue.fromResource(it) }
