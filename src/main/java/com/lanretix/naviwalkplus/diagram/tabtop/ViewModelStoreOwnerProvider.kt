/*
 * Exposes the fragment from a FragmentProvider as a view-model store owner, re-reading it on every
 * call.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val provider: FragmentProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
