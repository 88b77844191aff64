/*
 * Zero-argument function that invokes the fragment provider and returns its result cast to
 * ViewModelStoreOwner.
 */
package app.nav

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** [FragmentProvider] の結果を [ViewModelStoreOwner] として返す Lambda。 */
internal class ViewModelStoreOwnerProvider(provider: FragmentProvider) : Lambda<Any?>(0), Function0<Any?> {
    private val provider: Function0<Any?> = provider

    override fun invoke(): Any? = provider() as ViewModelStoreOwner
}
