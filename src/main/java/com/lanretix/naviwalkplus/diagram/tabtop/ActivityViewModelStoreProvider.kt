/*
 * Supplies the activity's view-model store so view models can be shared across fragments of that
 * activity.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * Looked up per call, so it must run while the fragment is attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
