/*
 * Renders one countdown node by setting its NorvoRioNodeItemUiModel on a data binding and giving
 * the binding a lifecycle owner from the view tree. If the root is already attached, the owner is
 * looked up at once; otherwise an AttachLifecycleListener is registered on the root. A second
 * check clears the owner for an unattached root or registers a DetachLifecycleListener for an
 * attached one.
 */
package app.ui.lifecycle

import androidx.databinding.DataBindingUtil
import app.binding.RouteDetailBinding
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanretix.naviwalkplus.R

/**
 * ダイヤカウントダウンノードアイテム
 */
data class MyPageNorvoRioNodeItem(
    val uiModel: NorvoRioNodeItemUiModel
) : com.xwray.groupie.viewbinding.BindableItem<RouteDetailBinding>() {
    override fun getLayout(): Int = R.layout.my_page_list_item_diagram_countdown_node

    override fun initializeViewBinding(view: View): RouteDetailBinding {
        return DataBindingUtil.bind<RouteDetailBinding>(view)!!
    }

    override fun bind(binding: RouteDetailBinding, position: Int) {
        binding.setModel(uiModel)

        val root = binding.root
        // findViewTreeLifecycleOwner finds an owner through the attached view tree, so it is read
        // now only if attached; otherwise it is read when the view is attached.
        if (root.isAttachedToWindow) {
            binding.setLifecycleOwner(root.findViewTreeLifecycleOwner())
        } else {
            root.addOnAttachStateChangeListener(AttachLifecycleListener(root, binding))
        }
        binding.root.let { root ->
            if (root.isAttachedToWindow == false) {
                // An unattached root has no view-tree owner to give, so the binding is left
                // without one.
                binding.setLifecycleOwner(null)
            } else {
                root.addOnAttachStateChangeListener(DetachLifecycleListener(root, binding))
            }
        }
    }

    /**
     * Always false, so each Section.update from the card's ticker rebinds every node and the
     * countdown is redrawn.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return false
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return other is MyPageNorvoRioNodeItem
    }
}
