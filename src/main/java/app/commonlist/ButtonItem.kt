/*
 * A single button row whose click runs the onClick it was given.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.ButtonBinding
import com.lanretix.naviwalkplus.R

class ButtonItem(
    internal val onClick: () -> Unit
): BindingItem<ButtonBinding>() {

    override fun getLayout() = R.layout.button

    override fun bind(viewBinding: ButtonBinding, position: Int) {
        // The 0 must stay: ForwardingClickListener treats type 0 as a ButtonItem and invokes
        // onClick, while any other type makes it cast the target to RouteDetailHeaderItem, which
        // this class is not.
        viewBinding.buttonView.setOnClickListener(ForwardingClickListener(this, 0))
    }

    override fun initializeViewBinding(itemView: View): ButtonBinding {
        return DataBindingUtil.bind<ButtonBinding>(itemView)!!
    }
}
