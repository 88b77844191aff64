package app.memberstatus;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType;

/**
 * Returns the result of MemberType.Companion.serializer() on every invoke call; nothing is cached here.
 */
public final class MemberTypeSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return MemberType.Companion.serializer();
    }
}
