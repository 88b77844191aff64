/*
 * Concrete BaseStore that adds nothing to the two inherited settings.
 */
package app.store;

public final class StoreImpl extends BaseStore {
}
