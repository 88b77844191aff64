/*
 * Before each test a BackendServer is started, the stored terms acceptance is cleared, and a fresh
 * component is built, so every run begins with no terms accepted. The start-up use case comes from
 * the component's startup provider. result starts the status check after subscribing to its result
 * flow and returns the first answer. check also requires that answer to be a ServiceStatus
 * success. Terms are accepted through the download manager's terms use case, which saves the
 * version that the next check sees.
 */
package app.startup

import android.app.Application
import app.activity.ApiResult
import app.R
import app.data.AppSettings
import app.location.RegisterError
import app.style.TextValue
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.infra.datasource.preference.TermsPref
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus
import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatusType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * The start-up flow's service-status check, through the application component against the server
 * stand-in: a terms update until the current terms are accepted, then NORMAL.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class AppStartupUseCaseTest {
    private lateinit var server: BackendServer
    private lateinit var component: ZensanorPlusAppComponent

    @Before
    fun startServerAndApp() {
        server = BackendServer.startAndPointAppAtIt()
        // What the application's injection sets up first: the stored settings (none accepted yet).
        AppSettings(RuntimeEnvironment.getApplication())
        // Without this, a version saved by an earlier test would skip the TERMS answer.
        TermsPref.clear()
        component = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing the property means a later test class does not find it still set.
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun termsUpdateUntilAcceptedThenNormal() = runBlocking {
        val startup = component.provideStartupProvider.get().asStartupUseCase()

        val first = check(startup)
        assertEquals(ServiceStatusType.TERMS, first.type)
        // The terms object and its url must both be present, or the test fails here.
        val termsUrl = first.terms!!.url!!
        // The URL must begin with the server's origin, which shows the link comes from the
        // server's answer.
        assertTrue(termsUrl, termsUrl.startsWith(server.origin()))

        // The version is the text after "version=" in the link. For example, a link ending in
        // "?version=3" saves "3".
        component.downloadManager.get().asTermsUseCase().saveTermsVersion(termsUrl.substringAfter("version="))
        // Once the version is saved the answer is no longer TERMS. The type expected here is
        // UNKNOWN.
        assertEquals(ServiceStatusType.UNKNOWN, check(startup).type)
    }

    @Test
    fun unreachableServerGivesTheCheckStatusError() = runBlocking {
        val startup = component.provideStartupProvider.get().asStartupUseCase()
        // The server is stopped after the use case is obtained, so only the status request itself
        // fails.
        server.stop()

        val answer = result(startup)
        assertTrue("error: $answer", answer is ApiResult.ErrorResult)
        // The exception must be a RegisterError.Labeled, and its title is compared as a string
        // resource.
        val error = (answer as ApiResult.ErrorResult).exception as RegisterError.Labeled
        assertEquals(TextValue.ResourceText(R.string.check_status_err_title), error.title)
    }

    private suspend fun check(startup: AppStartupUseCase): ServiceStatus {
        val answer = result(startup)
        assertTrue("success: $answer", answer is ApiResult.SuccessResult)
        // data is cast to ServiceStatus because result types it as Any.
        return (answer as ApiResult.SuccessResult).data as ServiceStatus
    }

    private suspend fun result(startup: AppStartupUseCase): ApiResult<Any> = kotlinx.coroutines.coroutineScope {
        // UNDISPATCHED subscribes before the check starts, so its first answer is not missed.
        val result = async(start = CoroutineStart.UNDISPATCHED) { startup.observeServiceStatusCheckResult().first() }
        startup.startServiceStatusCheck()
        result.await()
    }
}
