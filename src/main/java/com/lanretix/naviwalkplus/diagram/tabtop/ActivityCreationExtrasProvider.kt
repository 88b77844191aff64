/*
 * Supplies the hosting activity's default view-model creation extras, resolved each time it is
 * invoked.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Throws if the fragment is not attached to an activity at call time.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
