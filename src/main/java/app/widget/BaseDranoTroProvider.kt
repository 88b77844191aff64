/*
 * Turns app-widget lifecycle callbacks into background work for timetable widgets, with subclasses
 * supplying the widget type. On update it first checks for a pending migration: if one is due, it
 * marks progress and enqueues a unique migration worker and draws nothing; otherwise it renders
 * each widget from the use case's current display data. Tap broadcasts that carry a widget id
 * enqueue forced-update or position-change work. Deleting or disabling widgets cancels their work
 * and enqueues a delete worker.
 */
package app.widget

import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.migration.SetProgressInJob
import app.migration.ShouldMigrateJob
import app.migration.V8ZensanorDranoTroMigrator
import app.dranotro.AppWidgetKey
import app.util3.toColorName
import app.widget.timetable.DranoTroUseCaseContract
import com.lanretix.naviwalkplus.appwidget.timetable.DranoTroDeleteWorker
import com.lanretix.naviwalkplus.appwidget.timetable.DranoTroWorker
import com.lanretix.naviwalkplus.appwidget.timetable.ui.TimetableRemoteViews
import com.lanretix.naviwalkplus.appwidget.timetable.v8naviwalk.V8ZensanorDranoTroMigrationWorker
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1_black
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_2
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_2_black
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.provider.ProviderHolder

/**
 * 時刻表ウィジェットプロバイダの基底クラスです。
 *
 * ウィジェット4.1、ウィジェット4.2共通機能の処理を集約しています。
 */
abstract class BaseDranoTroProvider : InjectingWidgetProvider() {

    /**
     * Supplies display data and per-type registration and is used by onUpdate, onEnabled and
     * onDisabled.
     */
    @Inject
    lateinit var useCase: DranoTroUseCaseContract

    @Inject
    lateinit var analyticsUseCase: ProviderHolder<AnimationEventListener>

    /**
     * Coroutines launched here keep running after the callback returns, so the callbacks finish
     * before their use-case work does.
     */
    @Inject
    lateinit var applicationWorkerScope: CoroutineScope

    @Inject
    lateinit var v8ZensanorMigrator: V8ZensanorDranoTroMigrator

    private companion object {

        /**
         * Offset used when a disclosure intent has no "extra_new_position" extra.
         */
        private const val ZERO_VALUE = 0
    }

    /**
     * The returned type selects worker tags, the work requests and the type passed to the use
     * case.
     */
    protected abstract fun getWidgetType(): AppWidgetKey

    object WidgetIntentFactory {
        /**
         * Builds an explicit intent to one of four provider classes chosen by widget type,
         * carrying the action and widget id that onReceive reads back. Because the when is used as
         * an expression with no else branch, it must cover every AppWidgetKey value.
         */
        fun createIntent(
            context: Context,
            appWidgetId: Int,
            widgetType: AppWidgetKey,
            action: String
        ): Intent {
            val injectedViewClass = when (widgetType) {
                AppWidgetKey.WHITE_1 -> DranoTro_4_1::class.java
                AppWidgetKey.WHITE_2 -> DranoTro_4_2::class.java
                AppWidgetKey.BLACK_1 -> DranoTro_4_1_black::class.java
                AppWidgetKey.BLACK_2 -> DranoTro_4_2_black::class.java
            }
            return Intent(context, injectedViewClass).apply {
                setAction(action)
                // This key must match the one read in onReceive; without it the id falls back to
                // -1 and the broadcast is ignored.
                putExtra("appWidgetId", appWidgetId)
            }
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context == null) {
            return
        }
        applicationWorkerScope.launch {
            // When migration is due, this call redraws no widget and returns after enqueueing the
            // worker.
            if (ShouldMigrateJob(v8ZensanorMigrator).shouldMigrate()) {
                SetProgressInJob(v8ZensanorMigrator).setProgressIn()
                val request = OneTimeWorkRequest
                    .Builder(V8ZensanorDranoTroMigrationWorker::class.java)
                    .build()
                // KEEP means repeated updates while a migration is pending do not start a second
                // run under this unique name.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "timetable_widget_migration",
                    ExistingWorkPolicy.KEEP,
                    request
                )
                return@launch
            }
            appWidgetIds?.forEach {
                // A null result leaves that widget's current views unchanged.
                val timetableData = useCase.findCurrentDisplayData(it, 3)
                if (timetableData != null) {
                    TimetableRemoteViews.updateWidget(context, timetableData)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A missing intent and a missing extra both become -1, so the guard below rejects both.
        val widgetId = intent?.getIntExtra("appWidgetId", -1)
            ?: -1
        if (intent == null || widgetId == -1 || context == null) {
            return
        }
        val widgetType = getWidgetType()
        when (intent.action) {
            "action_click_update" -> {
                // Cancel comes before enqueue so the new FORCE request is not itself cancelled.
                DranoTroWorker.cancel(context, widgetId, widgetType)
                val workRequest = DranoTroWorker.createWorkRequest(
                    appWidgetId = widgetId,
                    widgetType = widgetType,
                    updateType = DranoTroWorker.Companion.UpdateType.FORCE
                )
                WorkManager.getInstance(context).enqueue(workRequest)
                // Only the update button logs an analytics tap, and it does so after the work is
                // enqueued.
                analyticsUseCase.get().onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.DIAGRAM_WIDGET,
                        label = AnalyticsAction.DIAGRAM_WIDGET_UPDATE_BUTTON,
                        params = emptyMap()
                    )
                )
            }
            "action_click_disclosure_previous",
            "action_click_disclosure_next" -> {
                // 新しい表示対象の時刻表オフセット
                val expectedDataOffset =
                    intent.getIntExtra("extra_new_position", ZERO_VALUE)
                // Previous and next share this path, and the offset from the extras is the only
                // difference between them. For example, an extra of 2 gives a POSITION request
                // whose lambda returns 2, and a missing extra gives 0. Unlike the update path,
                // existing work is not cancelled first.
                val workRequest = DranoTroWorker.createWorkRequest(
                    appWidgetId = widgetId,
                    widgetType = widgetType,
                    updateType = DranoTroWorker.Companion.UpdateType.POSITION
                ) { expectedDataOffset }
                WorkManager.getInstance(context).enqueue(workRequest)
            }
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        if (context == null || appWidgetIds == null) {
            return
        }
        // Work is cancelled for each id, then a single delete worker receives the whole id array.
        for (appWidgetId in appWidgetIds) {
            DranoTroWorker.cancel(context, appWidgetId, getWidgetType())
        }
        // The delete worker reads the id array under "input_key_widget_id".
        val workRequest = OneTimeWorkRequest
            .Builder(DranoTroDeleteWorker::class.java)
            .setInputData(
                workDataOf(
                    "input_key_widget_id" to appWidgetIds
                )
            )
            .build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Runs without checking whether context is null.
        applicationWorkerScope.launch {
            useCase.updateWidgetTimetable(getWidgetType())
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        if (context != null) {
            val widgetType = getWidgetType()
            // The tag combines the prefix with the type's color name, so this cancels work for
            // every widget of this type.
            WorkManager.getInstance(context).cancelAllWorkByTag("timetable_widget_" + widgetType.toColorName())
            val workRequest = OneTimeWorkRequest
                .Builder(DranoTroDeleteWorker::class.java)
                .setInputData(
                    workDataOf(
                        "input_key_widget_type" to widgetType.toColorName()
                    )
                )
                .build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
        // This use-case cleanup runs even when context is null, unlike the WorkManager steps
        // above.
        applicationWorkerScope.launch {
            useCase.removeUsingDranoTroType(getWidgetType())
        }
    }
}
