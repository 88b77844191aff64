/*
 * Interface whose only member is Companion, pointing at the single CompanionObject instance.
 */
package app.action;

public interface MenuActionRegistry {
    CompanionObject Companion = CompanionObject.INSTANCE;

    final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject();
    }
}
