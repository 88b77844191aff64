/*
 * Supplies a primary and a secondary EvtaTecSettingRepository to callers.
 */
package app.evtatec;

public interface AlarmStreamPair {
   EvtaTecSettingRepository primary();

   EvtaTecSettingRepository secondary();
}
