/*
 * Supplies a view-model factory from a lazily resolved owner, using the fragment's own default
 * factory when the owner has none.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelProviderFactoryProvider(
    private val fragment: Fragment,
    private val lazyValue: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolving the Lazy here keeps owner lookup out of construction, so it can happen after
        // navigation is ready.
        val backStackEntry = lazyValue.value
        // Only owners implementing HasDefaultViewModelProviderFactory contribute their factory;
        // any other owner falls through to the fragment's factory.
        return backStackEntry.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
