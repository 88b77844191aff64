package com.lanretix.naviwalkplus.appwidget.timetable

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.activity.ApiResult
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroDisplayData
import app.util3.toColorName
import app.widget.timetable.DranoTroUseCaseContract
import com.lanretix.naviwalkplus.appwidget.timetable.ui.TimetableRemoteViews
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * 列車時刻表ウィジェットの更新Worker
 *
 * Redraws one widget: after a forced refetch, at a new list position, or when its timer fires
 * (refetching only once the next fetch time has passed). Each run schedules the next one.
 */
@HiltWorker
class DranoTroWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val useCase: DranoTroUseCaseContract
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val widgetId = inputData.getInt(INPUT_KEY_WIDGET_ID, -1)
        val updateType = inputData.getString(INPUT_KEY_UPDATE_TYPE)
            ?.let { name -> UpdateType.values().find { it.name == name } }
            ?: UpdateType.TIMER
        // A widget without a saved setting has nothing to draw.
        val displayData = useCase.findCurrentDisplayData(widgetId, DISPLAY_TIMETABLE_COUNT)
            ?: return Result.success()
        val setting = displayData.setting
        val result = when (updateType) {
            UpdateType.FORCE -> useCase.forceUpdateTimetable(setting)
            UpdateType.TIMER -> useCase.mightUpdateTimetable(setting)
            UpdateType.POSITION -> ApiResult.SuccessResult(Unit)
        }
        // A failed fetch keeps the stored timetable; the widget is redrawn from it either way.
        val latest = if (result is ApiResult.SuccessResult && updateType != UpdateType.POSITION) {
            useCase.findCurrentDisplayData(widgetId, DISPLAY_TIMETABLE_COUNT) ?: displayData
        } else {
            displayData
        }
        TimetableRemoteViews.updateWidget(
            applicationContext,
            latest,
            position = inputData.getInt(INPUT_KEY_POSITION, 0),
        )
        schedule(applicationContext, latest)
        return Result.success()
    }

    companion object {
        private const val INPUT_KEY_WIDGET_ID = "input_key_widget_id"
        private const val INPUT_KEY_UPDATE_TYPE = "input_key_update_type"
        private const val INPUT_KEY_POSITION = "input_key_position"
        private const val DISPLAY_TIMETABLE_COUNT = 3

        /**
         * Why the widget is redrawn.
         */
        enum class UpdateType {
            /** The refresh button: the timetable is fetched again. */
            FORCE,

            /** The previous or next button: only the shown departure moves. */
            POSITION,

            /** The scheduled run: refetches once the next fetch time has passed. */
            TIMER,
        }

        /**
         * Work of all widgets of one type shares this tag, so BaseDranoTroProvider.onDisabled can
         * cancel it together.
         */
        private fun tagOf(widgetType: AppWidgetKey) = "timetable_widget_" + widgetType.toColorName()

        private fun uniqueNameOf(appWidgetId: Int, widgetType: AppWidgetKey) =
            tagOf(widgetType) + "_" + appWidgetId

        /**
         * The position is read when the request is built; it is only used by POSITION updates.
         */
        fun createWorkRequest(
            appWidgetId: Int,
            widgetType: AppWidgetKey,
            updateType: UpdateType,
            position: () -> Int = { 0 },
        ): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(DranoTroWorker::class.java)
                .setInputData(
                    workDataOf(
                        INPUT_KEY_WIDGET_ID to appWidgetId,
                        INPUT_KEY_UPDATE_TYPE to updateType.name,
                        INPUT_KEY_POSITION to position(),
                    )
                )
                .addTag(tagOf(widgetType))
                .build()

        /**
         * Cancels the widget's scheduled run.
         */
        fun cancel(context: Context, appWidgetId: Int, widgetType: AppWidgetKey) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueNameOf(appWidgetId, widgetType))
        }

        /**
         * Schedules the widget's next run for its first shown departure, or for the next fetch
         * time when no departure is shown. A run already scheduled for the widget is replaced.
         */
        fun schedule(context: Context, displayData: DranoTroDisplayData) {
            val setting = displayData.setting
            val runAt = displayData.timetable.firstOrNull()?.departureTime ?: setting.nextFetchTime
            val delayMillis = Duration.between(LocalDateTime.now(), runAt).toMillis().coerceAtLeast(0L)
            val request = OneTimeWorkRequest.Builder(DranoTroWorker::class.java)
                .setInputData(
                    workDataOf(
                        INPUT_KEY_WIDGET_ID to setting.widgetId,
                        INPUT_KEY_UPDATE_TYPE to UpdateType.TIMER.name,
                    )
                )
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .addTag(tagOf(setting.widgetType))
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                uniqueNameOf(setting.widgetId, setting.widgetType),
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
