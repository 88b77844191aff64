/*
 * Returns the view model store of a lazily resolved owner, and initializes the lazy on the first
 * call.
 */
package app.nav

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = ownerLazy.value.viewModelStore
}
