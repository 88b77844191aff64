/*
 * Runs the migrator, then rebuilds every cached timetable widget: it saves which widget types are
 * in use and reports a profile flag to analytics, then gives each setting its display data, new
 * update work and a redraw. Any failure other than cancellation asks WorkManager to retry. A
 * cancellation marks the migrator's progress as canceled and ends in success.
 */
package com.lanretix.naviwalkplus.appwidget.timetable.v8naviwalk

import analytics.model.ProfileItem
import app.migration.SetProgressCanceledJob
import app.migration.V8ZensanorDranoTroMigrator
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import repository.analytics.AnalyticsEventRepository
import app.widget.timetable.DranoTroUseCaseContract
import com.lanretix.naviwalkplus.appwidget.timetable.DranoTroWorker
import com.lanretix.naviwalkplus.appwidget.timetable.ui.TimetableRemoteViews
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException

@HiltWorker
class V8ZensanorDranoTroMigrationWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val useCase: DranoTroUseCaseContract,
    private val v8Migrator: V8ZensanorDranoTroMigrator,
    private val analyticsEventUseCase: AnalyticsEventRepository
) : CoroutineWorker(context, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        try {

            // Runs before the cache read below, so the settings read there are those present after
            // migration.
            v8Migrator.migrate()

            val settings = useCase.getCachedTimetable()

            // With an empty cache, no widget types are saved, nothing is reported and the loop
            // below does nothing.
            if (settings.isNotEmpty()) {
                // Drop settings of widget types that are no longer present
                val widgetTypes = settings.map { it.widgetType }.toSet()
                useCase.updateUsingTimetableWidgets(widgetTypes)

                analyticsEventUseCase.asReporter().trackUserProfile(
                    ProfileItem.UsingWidget(ProfileItem.Value.BoolValue(true))
                )
            }

            // Reschedule and redraw every migrated widget
            settings.forEach { setting ->
                val settingWithData = useCase.findDisplayData(setting, 3)
                // The id and type come from the setting returned by findDisplayData, not from the
                // cached one.
                DranoTroWorker.cancel(context, settingWithData.setting.widgetId, settingWithData.setting.widgetType)
                DranoTroWorker.schedule(context, settingWithData)
                TimetableRemoteViews.updateWidget(context, settingWithData)
            }

        } catch (e: Throwable) {
            // A cancelled migration is marked so that it can be resumed later
            if (e is CancellationException) {
                SetProgressCanceledJob(v8Migrator).setProgressCanceled()
            } else {
                // A failure on any one widget retries the whole run, so migrate is called again on
                // the next attempt.
                return Result.retry()
            }
        }

        // Also reached after a caught cancellation, so WorkManager does not retry that case.
        return Result.success()
    }

}
