/*
 * Supplies default creation extras from a lazily resolved owner, falling back to empty extras.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProvider(
    private val lazyValue: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved at invoke time, not when this provider is built.
        val backStackEntry = lazyValue.value
        // Owners that do not offer defaults, i.e. are not HasDefaultViewModelProviderFactory, get
        // CreationExtras.Empty instead of failing.
        return backStackEntry.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
