/*
 * Supplies a primary and a secondary CommuterPassRepository to callers.
 */
package app.evtatec;

public interface EvtaTecSourcePair {
   CommuterPassRepository primary();

   CommuterPassRepository secondary();
}
