/*
 * Deletes timetable widget data in the background as a Hilt-injected WorkManager job. Widget IDs
 * in the input delete their settings and timetables. Otherwise a type string is matched against
 * each AppWidgetKey's color name, and the matching type is removed.
 */
package com.lanretix.naviwalkplus.appwidget.timetable

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.widget.timetable.DranoTroUseCaseContract
import app.dranotro.AppWidgetKey
import app.util3.toColorName

/**
 * 列車時刻表ウィジェットWorker
 */
@HiltWorker
class DranoTroDeleteWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val useCase: DranoTroUseCaseContract
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // ウィジェットIDの指定が無い場合のみ種別で削除する
        inputData.getIntArray("input_key_widget_id")?.apply {
            useCase.deleteSettingAndTimetable(ids = this)
        } ?: inputData.getString("input_key_widget_type")?.apply {
            // If no AppWidgetKey's color name equals the string, find yields null and nothing is
            // removed.
            AppWidgetKey.values()
                .find { it.toColorName() == this }
                ?.let {
                    useCase.removeUsingDranoTroType(it)
                }
        }

        // Success is returned even when neither key was supplied or nothing matched, so such input
        // is not retried.
        return Result.success()
    }

    companion object
}
