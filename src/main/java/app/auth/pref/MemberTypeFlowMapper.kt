package app.auth.pref

import app.memberstatus.MemberTypeWithChangeReason
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each emitted [MemberType] with the current sync state before passing it downstream.
 */
class MemberTypeFlowMapper<T : MemberType>(val downstream: FlowCollector<MemberTypeWithChangeReason>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // syncState is read when each value is emitted, not when that member type was produced.
        val memberTypeWithChangeReason = MemberTypeWithChangeReason(value, MemberStatePref.authTrigger)
        downstream.emit(memberTypeWithChangeReason)
    }

}
