/*
 * Supplies the host activity's default ViewModel factory for the fragment, and requireActivity
 * throws if the fragment is not attached.
 */
package app.web

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
