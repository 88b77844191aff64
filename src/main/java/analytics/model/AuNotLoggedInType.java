/*
 * Singleton ServiceType with index 102, the same as AuLoggedInType, from which it differs only in
 * the fixed label returned as value.
 */
package analytics.model;

public final class AuNotLoggedInType implements ServiceType {
    public static final AuNotLoggedInType instance = new AuNotLoggedInType();

    @Override // analytics.model.ServiceType
    public final int getIndex() {
        return 102;
    }

    @Override // analytics.model.ServiceType
    public final String getValue() {
        return "auID\u975e\u30ed\u30b0\u30a4\u30f3";
    }
}
