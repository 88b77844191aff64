/*
 * Holds the member type produced by authentication. Equality, hashing and text output depend only
 * on that type, so two results with the same member type are equal and hash alike.
 */
package app.auth

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

class AuthResult(val memberType: MemberType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthResult) return false
        return memberType == other.memberType
    }

    override fun hashCode(): Int {
        return memberType.hashCode()
    }

    override fun toString(): String {
        return "AuthResult(memberType=$memberType)"
    }
}
