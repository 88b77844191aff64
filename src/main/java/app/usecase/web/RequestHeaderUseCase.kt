package app.usecase.web

import android.net.Uri
import app.auth5.AuthRepositoryProviders
import app.auth5.HeaderRepository
import app.geo.SharedHelpers
import app.positioning.PositioningOperator
import app.provider.PairProvider
import app.repository2.MapEventSource
import app.repository2.RemoteRepository
import app.repository2.UuidRepository
import geometry.api.ProviderPair
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestHeaderUseCase(
    val applicationWorkerScope: CoroutineScope,
    val requestHeaderRepository: RemoteRepository,
    val uuidRepository: UuidRepository,
    val deviceDataRepository: MapEventSource,
    val appDataRepository: ProviderPair,
    val authStoreRepository: AuthRepositoryProviders,
    val uiStateRepository: PairProvider,
    val pollingSource: PositioningOperator,
    val dispatcher: CoroutineDispatcher
) : RequestHeaderProvider {

    override suspend fun getRequestHeaderMapWithCheck(uri: Uri): Map<String, String> {
        return withContext(dispatcher) {
            // Hosts that are not known get an empty map and no stored header settings.
            if (!SharedHelpers.isKnownHost(uri)) {
                return@withContext emptyMap()
            }
            requestHeaderRepository.loadAllSettings()
        }
    }

    /**
     * Each block runs in its own coroutine with no order between them. Collectors live as long as
     * applicationWorkerScope, and each call to start adds another full set.
     */
    override fun start() {
        // setting : UUID
        applicationWorkerScope.launch {
            val uuid = uuidRepository.fetchUuidWithCreatingIfNeeded()
            requestHeaderRepository.updateSetting(uuid)
        }

        // setting : Device
        applicationWorkerScope.launch {
            val deviceModel = deviceDataRepository.currentEvents().deviceDataSource.deviceModel()
            val osVersion = deviceDataRepository.currentEvents().deviceDataSource.osVersion()
            val simOperator = deviceDataRepository.currentEvents().getSimOperator()
            val simOperatorName = deviceDataRepository.currentEvents().getSimOperatorName()
            requestHeaderRepository.saveAccount(deviceModel, osVersion, simOperator, simOperatorName)
        }

        // setting : App
        applicationWorkerScope.launch {
            val appInfo = appDataRepository.primary().getAppInfoStore().value()
            requestHeaderRepository.loadRoute(appInfo)
        }

        // subscribe : app settings
        authStoreRepository.localRepository.headerDataSource.appSettings
            .onEach { settings ->
                requestHeaderRepository.updateSetting(settings)
            }
            .launchIn(applicationWorkerScope)

        // Throws ClassCastException if authStoreRepository is not also a HeaderRepository.
        val headerRepository = authStoreRepository as HeaderRepository

        // subscribe : account
        headerRepository.headerDataSource.networkClient
            .onEach { account ->
                requestHeaderRepository.saveAccount(account)
            }
            .launchIn(applicationWorkerScope)

        // subscribe : favorite spot
        headerRepository.headerDataSource.poiRepository
            .onEach { store ->
                requestHeaderRepository.saveSpot(store)
            }
            .launchIn(applicationWorkerScope)

        // subscribe : favorite route
        headerRepository.headerDataSource.notifier
            .onEach { store ->
                requestHeaderRepository.saveRoute(store)
            }
            .launchIn(applicationWorkerScope)

        // subscribe : route info
        headerRepository.headerDataSource.storage
            .onEach { info ->
                requestHeaderRepository.saveRoute(info)
            }
            .launchIn(applicationWorkerScope)

        // subscribe : deleted account
        headerRepository.headerDataSource.routeRepository
            .onEach { _ ->
                applicationWorkerScope.launch {
                    // Launched separately so the collector does not wait for the clear. It has no
                    // ordering against saves from other collectors.
                    requestHeaderRepository.clearAll()
                }
            }
            .launchIn(applicationWorkerScope)

        // subscribe : antenna
        headerRepository.headerDataSource.locationProvider
            .onEach { status ->
                requestHeaderRepository.saveAntenna(status)
            }
            .launchIn(applicationWorkerScope)

        // setting : notification token
        applicationWorkerScope.launch {
            requestHeaderRepository.saveNotificationToken()
        }

        // subscribe : coordinate
        pollingSource.createSampleFlow(defaultTimeout)
            .onEach { coordinate ->
                requestHeaderRepository.saveLocation(coordinate)
            }
            .launchIn(applicationWorkerScope)

        // subscribe : bottom tab selection
        uiStateRepository.primary().stateFlowMapper()
            .onEach { event ->
                if (event is MapEvent.MapInView) {
                    // Only MapInView events update the page string. Other events leave the last
                    // saved value in place.
                    requestHeaderRepository.savePageString(event.pageString)
                }
            }
            .launchIn(applicationWorkerScope)

        // setting : user info
        applicationWorkerScope.launch {
            val instanceID: String = appDataRepository.primary().getUserStore().userInfo()
            requestHeaderRepository.syncRoute(instanceID)
        }

        // setting : user group
        applicationWorkerScope.launch {
            // A null user group saves nothing and keeps any earlier value.
            appDataRepository.primary().getUserStore().userGroup()?.let { group ->
                requestHeaderRepository.saveSpot(group)
            }
        }

        // setting : installed from
        applicationWorkerScope.launch {
            requestHeaderRepository.saveInstalledFrom()
        }
    }

    companion object {
        /**
         * One second, passed to createSampleFlow for the coordinate subscription.
         */
        val defaultTimeout: Duration = 1.toDuration(DurationUnit.SECONDS)
    }
}
