/*
 * Singleton ServiceType with index 101, the same as MemberUserType, from which it differs only in
 * its fixed value label.
 */
package analytics.model;

public final class NonMemberType implements ServiceType {
    public static final NonMemberType instance = new NonMemberType();

    @Override // analytics.model.ServiceType
    public final int getIndex() {
        return 101;
    }

    @Override // analytics.model.ServiceType
    public final String getValue() {
        return "\u975e\u4f1a\u54e1(non-member)";
    }
}
