package app.evdenia.migration

import androidx.lifecycle.viewModelScope
import androidx.navigation.FloatingWindow
import androidx.navigation.NavDestination
import com.lanretix.naviwalkplus.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MainActivityCallback(
    private val owner: MainActivity,
    private val isUnexpectedLogout: Boolean,
    private val emitClearMapSurfaceCalled: Ref.BooleanRef
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val destination = p1 as NavDestination
        // Floating destinations such as dialogs are skipped, so the map's markers and route are
        // cleared only on full-screen destinations.
        if (destination !is FloatingWindow) {
            owner.mainViewModel.useCase.cache.clearMapItems()
            // The map surface is cleared only once per listener
            if (isUnexpectedLogout && !emitClearMapSurfaceCalled.element) {
                val viewModel = owner.eventChannelViewModel
                viewModel.viewModelScope.launch {
                    viewModel.emitClearMapSurface()
                }
                // Set right after launching, not after emission, so a later destination change
                // cannot launch a second clear.
                emitClearMapSurfaceCalled.element = true
            }
        }
    }
}
