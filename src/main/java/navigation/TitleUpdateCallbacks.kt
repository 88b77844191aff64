package navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.toolbar.ToolbarOwner as ToolbarHost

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
            // A missing UI model or title yields null, which is still passed to setTitle.
            fragment.toolbarUiModel?.title?.resolve(host)
                .also(host::setTitle)
        }
    }
}
