/*
 * When invoked, returns the default view model creation extras of the fragment's activity, and
 * requireActivity throws if the fragment is detached.
 */
package pelsalio.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val creationExtras = fragment.requireActivity().defaultViewModelCreationExtras
        return creationExtras
    }
}
