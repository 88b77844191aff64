package com.lanretix.naviwalkplus.menu.history

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.evtatec.routeRequest
import app.history.home.InitializeLambda
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/**
 * History edit (route history), through the view model as the app's fragment injector builds it
 * from the application component: the list shows the saved searches, a deleted item leaves it,
 * and deleting the last one closes the screen when the caller asked for that.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class HistoryEditListViewModelTest {
    private val time = LocalDateTime.of(2026, 12, 17, 9, 0)

    @Test
    fun deletedRouteHistoryLeavesAndLastDeleteCloses() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val app = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        app.routeHistoryUseCase.get().insertAndDeleteOld(routeRequest("東京", "00006668", "渋谷", "00001209", time))
        Thread.sleep(1100)
        app.routeHistoryUseCase.get().insertAndDeleteOld(routeRequest("東京", "00006668", "品川", "00003844", time))

        val viewModel = HistoryEditListViewModel(
            app.stateSource.get(), app.routeHistoryUseCase.get(), app.diagramHistoryUseCase.get(),
            HistoryEditListInputArg.Route(shouldBackIfHistoryEmpty = true),
        )
        var state: HistoryEditUiState? = null
        viewModel.uiState.observeForever { state = it }
        val events = mutableListOf<HistoryEditListEvent>()
        viewModel.eventFlow.onEach { events += it }.launchIn(viewModel.viewModelScope)
        // The fragment starts the load in its own scope; the list's collector runs on the main thread.
        viewModel.viewModelScope.launch { InitializeLambda(viewModel)() }
        fun goals() = state?.items?.map { (it as HistoryItem.Route).source.request.baseRequest.goal.name }
        waitUntil { goals() == listOf("品川", "渋谷") }

        viewModel.onClickDeleteSelectedItems(state!!.items.take(1))
        waitUntil { goals() == listOf("渋谷") }

        viewModel.onClickDeleteSelectedItems(state!!.items)
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf(HistoryEditListEvent.DismissEvent), events)
        assertEquals(listOf("渋谷"), goals())
    }
}
