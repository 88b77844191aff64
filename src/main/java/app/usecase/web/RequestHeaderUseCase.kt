/*
 * Fills and serves the settings behind web request headers. start() launches one-shot coroutines
 * on applicationWorkerScope that read the UUID, device data, app version, notification token,
 * install date, user group and install source, and write them into requestHeaderRepository. It
 * also collects auth-store, positioning and bottom-tab flows, handing each value to an observer
 * object built with this use case. getRequestHeaderMapWithCheck reads the settings back through
 * loadAllSettings, for known hosts only.
 */
package app.usecase.web

import android.net.Uri
import app.auth5.AuthRepositoryProviders
import app.auth5.HeaderRepository
import app.geo.SharedHelpers.Companion.isKnownHost
import app.positioning.PositioningOperator
import app.provider.PairProvider
import app.repository2.MapEventSource
import app.repository2.RemoteRepository
import app.repository2.UuidRepository
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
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

    /**
     * For a URI whose host fails isKnownHost this returns an empty map, so this method gives no
     * headers for other hosts. Otherwise it returns what loadAllSettings yields. Both the check
     * and the load run on dispatcher.
     */
    override suspend fun getRequestHeaderMapWithCheck(uri: Uri): Map<String, String> {
        return withContext(dispatcher) {
            if (!uri.isKnownHost()) {
                return@withContext emptyMap()
            }
            requestHeaderRepository.loadAllSettings()
        }
    }

    /**
     * Each launch and launchIn starts its own coroutine in applicationWorkerScope and returns at
     * once. None is awaited, so the settings are written concurrently and in no fixed order, and
     * the flows keep collecting for the life of the scope. Each call to start() begins a full new
     * set of these coroutines and collectors.
     */
    override fun start() {
        // setting : UUID
        applicationWorkerScope.launch {
            val uuid = uuidRepository.fetchUuidWithCreatingIfNeeded()
            requestHeaderRepository.updateSetting(uuid)
        }

        // setting : Device
        applicationWorkerScope.launch {
            val deviceModel = deviceDataRepository.currentEvents().deviceDataSource.versionName
            val osVersion = deviceDataRepository.currentEvents().deviceDataSource.channelId
            val simOperator = deviceDataRepository.currentEvents().getSimOperatorOrEmpty()
            val simOperatorName = deviceDataRepository.currentEvents().getSimOperatorNameOrEmpty()
            requestHeaderRepository.saveAccount(deviceModel, osVersion, simOperator, simOperatorName)
        }

        // setting : App
        applicationWorkerScope.launch {
            val appInfo = appDataRepository.primary().versionStore.versionName()
            requestHeaderRepository.loadRoute(appInfo)
        }

        // subscribe : app settings
        authStoreRepository.localRepository.responseHeaderDataSource.appSettings
            .onEach(RequestHeaderAuthObserver1(this)::invoke)
            .launchIn(applicationWorkerScope)

        // This is a cast, not a check. If authStoreRepository is not also a HeaderRepository, it
        // throws ClassCastException after the launches above have started and before the
        // subscriptions below are made.
        val headerRepository = authStoreRepository as HeaderRepository

        // subscribe : account
        headerRepository.responseHeaderDataSource.networkClient
            .onEach(RequestHeaderAuthObserver2(this)::invoke)
            .launchIn(applicationWorkerScope)

        // subscribe : favorite spot
        headerRepository.responseHeaderDataSource.poiRepository
            .onEach(RequestHeaderAuthObserver3(this)::invoke)
            .launchIn(applicationWorkerScope)

        // subscribe : favorite route
        headerRepository.responseHeaderDataSource.notifier
            .onEach { store -> PaymentType.fromValue(store)?.let { RequestHeaderAuthObserver4(this)(it) } }
            .launchIn(applicationWorkerScope)

        // subscribe : route info
        headerRepository.responseHeaderDataSource.storage
            .onEach(RequestHeaderAuthObserver5(this)::invoke)
            .launchIn(applicationWorkerScope)

        // subscribe : deleted account
        headerRepository.responseHeaderDataSource.routeRepository
            .onEach(RequestHeaderAuthObserver6(this)::invoke)
            .launchIn(applicationWorkerScope)

        // subscribe : antenna
        headerRepository.responseHeaderDataSource.locationProvider
            .onEach { status -> CourseType.fromValue(status)?.let { RequestHeaderAuthObserver7(this)(it) } }
            .launchIn(applicationWorkerScope)

        // setting : notification token
        applicationWorkerScope.launch {
            // It runs in its own coroutine, so start() does not wait for the token fetch.
            requestHeaderRepository.fetchAndSaveNotificationToken()
        }

        // subscribe : coordinate
        pollingSource.createSampleFlow(defaultTimeout)
            .onEach(RequestHeaderPositioningObserver(this)::invoke)
            .launchIn(applicationWorkerScope)

        // subscribe : bottom tab selection
        uiStateRepository.primary().createSearchFlow()
            .onEach { tab ->
                // No tab is selected before the first one is shown; that saves nothing.
                if (tab != null) {
                    // A new observer is built for every non-null tab emitted and is given this use
                    // case.
                    RequestHeaderBottomTabObserver(this)(tab)
                }
            }
            .launchIn(applicationWorkerScope)

        // setting : user info
        applicationWorkerScope.launch {
            // The first-launch date is read as a string and passed unchanged to syncRoute.
            val installInfo: String = appDataRepository.primary().mainStore.loadFirstLaunchDateStr()
            requestHeaderRepository.syncRoute(installInfo)
        }

        // setting : user group
        applicationWorkerScope.launch {
            // When userGroup() returns null, saveSpot is not called and no group is saved.
            appDataRepository.primary().mainStore.userGroup()?.let { group ->
                requestHeaderRepository.saveSpot(group)
            }
        }

        // setting : installed from
        applicationWorkerScope.launch {
            // this@RequestHeaderUseCase is needed because inside launch a bare this is the
            // CoroutineScope receiver, not the use case.
            RequestHeaderInstalledFromCoroutine(this@RequestHeaderUseCase)()
        }
    }

    companion object {
        /**
         * This one-second value is passed to createSampleFlow for the coordinate subscription.
         */
        val defaultTimeout: Duration = 1.toDuration(DurationUnit.SECONDS)
    }
}
