/*
 * Routes three unrelated callbacks through one owner object, cast to whatever type each callback
 * needs. One is an error consumer that empties a cache, one is a Firebase component factory that
 * delegates to FirebasePerfRegistrar, and one is the toolbar menu handler that switches the
 * saved-station list between normal and delete mode.
 */
package app.mystation

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.cache.CacheClient
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import app.mystation.list.MyStationListMode
import app.ui.routemodel.MyStationListUiModel
import com.google.firebase.perf.FirebasePerfRegistrar
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment

/**
 * owner must be a CacheClient, a Qualified or the station list fragment, depending on which
 * interface method is called; any other type fails with ClassCastException.
 */
class MyStationMenuListener(val owner: Any) :
    Toolbar.OnMenuItemClickListener, Consumer<Throwable>, ComponentFactory<Any> {

    override fun accept(it: Throwable) {
        val client = owner as CacheClient
        // エラー時はキャッシュを空にする
        client.setCached(Maybe.empty<Any>())
    }

    override fun create(container: ComponentContainer): Any {
        return FirebasePerfRegistrar.b(owner as Qualified<*>, container)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = owner as MyStationListFragment
        when (item.itemId) {
            R.id.action_edit -> {
                val vm = fragment.viewModel
                val uiState = vm.listState
                // A new model keeps the current stations and changes only the mode, so the list is
                // redrawn in delete mode without fetching again.
                uiState.value = MyStationListUiModel(
                    myStationList = uiState.value.myStationList,
                    mode = MyStationListMode.DELETE
                )
                // Only entering delete mode is logged as a tap event; leaving it through the
                // complete item is not logged.
                vm.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.MY_STATION_SETTINGS,
                        label = AnalyticsAction.DELETE_MODE,
                        params = emptyMap()
                    )
                )
            }
            R.id.action_complete -> {
                val uiState = fragment.viewModel.listState
                uiState.value = MyStationListUiModel(
                    myStationList = uiState.value.myStationList,
                    mode = MyStationListMode.NORMAL
                )
            }
        }
        // false is returned for every item, including the two handled ones, so the click is
        // reported to the toolbar as not consumed.
        return false
    }
}
