package app.timetable;

import Jd.D_2;

import Nd.d;

import app.migration.MigrateSettingContinuation;

import app.dranotro.AppWidgetKey;

import app.dranotro.DranoTroSetting;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Route, stop, departure and schedule operations; each one takes a continuation as its last
 * argument.
 */
public interface TimetableApi {

    public abstract Object fetchRoutes(List<Integer> list, d<? super D_2> continuation);

    Serializable fetchStops(AppWidgetKey key, d continuation);

    Object fetchDepartures(int i, LocalDateTime localDateTime, d<? super D_2> continuation);

    Object saveSchedule(DranoTroSetting dranoTroSetting, d<? super D_2> continuation);

    Serializable loadSchedule(d continuation);

    /**
     * Reads the schedule setting for the given int and hands it back through the continuation.
     */
    public abstract Object getSchedule(int i, d<? super DranoTroSetting> continuation);

    Object syncSchedules(ArrayList list, MigrateSettingContinuation migrateSettingContinuation);
}
