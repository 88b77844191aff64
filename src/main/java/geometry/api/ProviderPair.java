/*
 * Returns two AppDataStore values, a primary one and a secondary one.
 */
package geometry.api;

public interface ProviderPair {
    AppDataStore primary();
    AppDataStore secondary();
}
