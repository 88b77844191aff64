/*
 * Pairs a primary and a secondary V8MigrationSteps, each with its own accessor.
 */
package app.migration.v8;

public interface DualSourceC {
    V8MigrationSteps primary();

    V8MigrationSteps secondary();

}
