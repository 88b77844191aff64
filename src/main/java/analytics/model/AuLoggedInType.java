/*
 * Singleton ServiceType with index 102, shared with AuNotLoggedInType, and a fixed label as its
 * value, reached through the static instance field.
 */
package analytics.model;

public final class AuLoggedInType implements ServiceType {
    public static final AuLoggedInType instance = new AuLoggedInType();

    @Override // analytics.model.ServiceType
    public final int getIndex() {
        return 102;
    }

    @Override // analytics.model.ServiceType
    public final String getValue() {
        return "auID\u30ed\u30b0\u30a4\u30f3";
    }
}
