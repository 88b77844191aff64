package navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.toolbar.ToolbarHost2 as ToolbarHost

class TitleUpdateCallbacks(
    private val host: NavigationActivity
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // Fragments that are not toolbar hosts leave the title unchanged.
        if (fragment is ToolbarHost) {
            // A missing session or title yields null, which is still passed to setTitle.
            fragment.session?.title?.resolve(host)
                .also(host::setTitle)
        }
    }
}
