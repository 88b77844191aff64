/*
 * Binds and returns the data binding of an activity's content root, tied to the activity's
 * lifecycle.
 */
package ui.binding

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

class ActivityBindingProvider(
    private val activity: FragmentActivity
) : () -> ViewDataBinding {

    override operator fun invoke(): ViewDataBinding {
        // The first child of the content frame is the root of the layout set by setContentView.
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        val contentView = checkNotNull(rootView?.getChildAt(0)) {
            "Call setContentView or Use Activity's secondary constructor passing layout res id."
        }
        // The !! throws when that view has no data binding layout.
        return DataBindingUtil.bind<ViewDataBinding>(contentView)!!
            .apply {
                // This lets LiveData expressions in the layout update while the activity lives.
                lifecycleOwner = activity
            }
    }
}
