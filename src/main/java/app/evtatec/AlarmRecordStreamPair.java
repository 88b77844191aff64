/*
 * Supplies a primary and a secondary RouteShareRepository to callers.
 */
package app.evtatec;

public interface AlarmRecordStreamPair {
   RouteShareRepository primary();

   RouteShareRepository secondary();
}
