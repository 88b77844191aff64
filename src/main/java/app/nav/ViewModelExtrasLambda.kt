/*
 * Supplies view model creation extras. It resolves the lazy owner only when called and falls back
 * to empty extras when the owner has no default factory.
 */
package app.nav

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(val viewModelOwnerLazy: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val viewModelOwner = viewModelOwnerLazy.value
        return (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
