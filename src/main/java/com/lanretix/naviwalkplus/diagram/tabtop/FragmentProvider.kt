/*
 * Returns the wrapped fragment on every call, letting it be passed where a fragment supplier
 * function is expected.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
