/*
 * Implements a mutable property reference that reads and writes memberTypePref on its
 * MemberStatePref receiver, casting the receiver on each get and set.
 */
package app.auth.pref

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to the member type preference of [MemberStatePref].
 */
class MemberTypeRef(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {

    override fun get(): Any? {
        val owner = receiver as MemberStatePref
        return owner.memberTypePref
    }

    override fun set(v: Any?) {
        val owner = receiver as MemberStatePref
        // The cast fails for any value that is not a non-null MemberType, leaving memberTypePref
        // unchanged.
        owner.memberTypePref = v as MemberType
    }

}
