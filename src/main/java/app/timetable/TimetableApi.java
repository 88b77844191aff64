/*
 * Interface of Kotlin suspend functions as seen from Java, where each method takes a continuation
 * and returns Object. It covers fetching routes, stops and departures, and saving, loading,
 * looking up and syncing schedule settings. Several methods complete with Unit, so callers learn
 * only that they finished.
 */
package app.timetable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;


import app.dranotro.AppWidgetKey;

import app.dranotro.DranoTroSetting;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public interface TimetableApi {

    public abstract Object fetchRoutes(List<Integer> list, Continuation<? super Unit> continuation);

    Object fetchStops(AppWidgetKey key, Continuation<? super List<DranoTroSetting>> continuation);

    Object fetchDepartures(int i, LocalDateTime localDateTime, Continuation<? super Unit> continuation);

    Object saveSchedule(DranoTroSetting dranoTroSetting, Continuation<? super Unit> continuation);

    Object loadSchedule(Continuation<? super List<DranoTroSetting>> continuation);

    public abstract Object getSchedule(int i, Continuation<? super DranoTroSetting> continuation);

    Object syncSchedules(ArrayList<DranoTroSetting> list, Continuation<? super Unit> continuation);
}
