/*
 * Pairs a primary and a secondary V8CleanupSteps, each with its own accessor.
 */
package app.migration.v8;

public interface DualSourceB {
    V8CleanupSteps primary();

    V8CleanupSteps secondary();
}
