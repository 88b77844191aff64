/*
 * Supplies the host activity's ViewModelStore, so view models obtained through it are scoped to
 * the activity and not the fragment.
 */
package app.web

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
