/*
 * Menu tab top screen: renders MenuTopScreenContent in a ComposeView inside AppTheme and names
 * MENU_TAB_TOP as its analytics screen. After the view is created, it collects the view model's
 * transition events and passes them to a FragmentCallback. It serves MenuDirections as navigator
 * input and one AcquireFlag as its StateHost guard.
 */
package com.lanretix.naviwalkplus.menu

import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.ui.callbacks2.FragmentCallback
import flows.collectWithOwner
import menu.MenuTopFragmentBase
import app.navigation.sharedflow.ActionNavigator
import app.state.AcquireFlag
import app.state.StateHost
import app.ui.components.AppTheme

class MenuTopFragment : MenuTopFragmentBase(), ActionNavigator<MenuDirections.Companion>, StateHost {

    override val input: MenuDirections.Companion = MenuDirections

    /**
     * One flag per fragment instance; getGuard returns this same object on every call.
     */
    private val guard: AcquireFlag = AcquireFlag()

    override fun getGuard(): AcquireFlag = guard

    override fun createController(): AnalyticsScreen = AnalyticsScreen.MENU_TAB_TOP

    protected val viewModel: MenuTopViewModel by viewModels()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            AppTheme {
                MenuTopScreenContent(this@MenuTopFragment).invoke(currentComposer, 0)
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed, while
        // the fragment itself may remain.
        viewModel.transitionEvents.collectWithOwner(viewLifecycleOwner, FragmentCallback(this, 11))
    }
}
