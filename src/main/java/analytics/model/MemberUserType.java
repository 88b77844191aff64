/*
 * Singleton ServiceType with index 101, shared with NonMemberType; only the fixed label returned
 * by getValue tells the two apart.
 */
package analytics.model;

public final class MemberUserType implements ServiceType {
    public static final MemberUserType instance = new MemberUserType();

    @Override // analytics.model.ServiceType
    public final int getIndex() {
        return 101;
    }

    @Override // analytics.model.ServiceType
    public final String getValue() {
        return "\u4f1a\u54e1(member)";
    }
}
