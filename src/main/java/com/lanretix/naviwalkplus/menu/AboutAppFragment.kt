/*
 * Builds the about-app screen as a ComposeView that renders AboutAppScreenContent inside AppTheme,
 * with an AboutAppViewModel scoped to this fragment.
 */
package com.lanretix.naviwalkplus.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import menu.AboutAppFragmentBase
import menu.AboutAppViewModel
import app.ui.components.AppTheme

/**
 * このアプリについて
 *
 * Plain openable fragment hosting the AboutApp Compose screen.
 */
class AboutAppFragment : AboutAppFragmentBase() {
    
    /**
     * Created lazily on first access by viewModels() and kept across configuration changes for
     * this fragment.
     */
    protected val viewModel: AboutAppViewModel by viewModels()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // ends together with the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    AboutAppScreenContent(this@AboutAppFragment, this@apply).invoke(currentComposer, 0)
                }
            }
        }
    }
}
