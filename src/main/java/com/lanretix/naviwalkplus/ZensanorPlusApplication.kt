/*
 * The application runs every injected initializer at creation, gives WorkManager the Hilt worker
 * factory, and keeps the background location worker in step with location-alarm availability.
 * Alarm availability and the unique work's infos are combined into one flow, which is collected in
 * an app-wide scope for the whole process.
 */
package com.lanretix.naviwalkplus

import app.di3.InjectableApplication
import app.di3.WorkSchedulerLambda
import app.data.AppSettings
import app.startup.AppInitializers
import app.usecase2.EvtaTecSettingUseCase as AlarmUseCase
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

@HiltAndroidApp
class ZensanorPlusApplication : InjectableApplication(), Configuration.Provider {
    @Inject
    lateinit var initializers: AppInitializers

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var alarmUseCase: AlarmUseCase

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * The SupervisorJob keeps one failing child from cancelling the rest of the scope, and the
     * work runs on the Default dispatcher.
     */
    val applicationScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("ApplicationWorkerScope")

    override fun onCreate() {
        // Hilt injects the fields in super.onCreate, so the lateinit properties can be used only
        // after this call.
        super.onCreate()

        initializers.initializers.forEach { it.initialize(this) }
        val workManager = WorkManager.getInstance(this)

        val guidanceFlow = alarmUseCase.existsAvailableLocationAlarmStream()
        // This re-evaluates whenever guidance or the worker's state changes: with guidance and no
        // unfinished worker the periodic worker is started, without guidance an unfinished one is
        // cancelled.
        combine(
            guidanceFlow,
            workManager.getWorkInfosForUniqueWorkFlow("BackgroundLocationWorker")
        ) { guidance, list -> Pair(guidance, list) }
            .onEach(WorkSchedulerLambda(workManager, null) as suspend (Pair<Boolean, List<WorkInfo>>) -> Unit)
            .launchIn(applicationScope)
    }

    /**
     * WorkManager reads this configuration to create workers through the Hilt factory, so the
     * workers receive injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object
}
