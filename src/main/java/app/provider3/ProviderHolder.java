/*
 * Exposes one PoiRepositorySource through its single provide method.
 */
package app.provider3;

public interface ProviderHolder {

    PoiRepositorySource provide();
}
