/*
 * Binds a two-button row, wiring each button to the matching callback passed in.
 */
package app.route.detail2

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.TwoButtonBinding
import com.lanretix.naviwalkplus.R

class NavigationButtonItem(
    val onFirstClick:() -> Unit,
    val onSecondClick:() -> Unit
):BindingItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_two_button

    override fun bind(binding: ViewBinding, position: Int) {
        (binding as TwoButtonBinding).run {
            // Listeners are set on every bind, replacing any left on a recycled view by an earlier
            // item.
            secondButton.setOnClickListener {
                onSecondClick()
            }
            firstButton.setOnClickListener {
                onFirstClick()
            }
        }//run
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<TwoButtonBinding>(view)!!
    }//createViewBinding
}
