/*
 * Supplies the view-model store of a lazily obtained owner, such as a navigation back-stack entry.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class BackStackViewModelStoreProvider(
    private val lazyValue: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading the Lazy here defers resolving the owner until a store is actually needed.
     */
    override fun invoke(): ViewModelStore = lazyValue.value.viewModelStore
}
