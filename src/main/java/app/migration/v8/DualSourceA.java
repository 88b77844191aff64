/*
 * Pairs a primary and a secondary CookieAuthMigration, each with its own accessor.
 */
package app.migration.v8;

public interface DualSourceA {
    CookieAuthMigration primary();

    CookieAuthMigration secondary();
}
