/*
 * Shows one history entry as a tappable list row, binding its Presentable model into the row
 * layout and passing taps to an optional callback.
 */
package com.lanretix.naviwalkplus.menu.history

import androidx.databinding.DataBindingUtil
import android.view.View
import bindings.history.HistoryItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class HistoryEditItem(
    val uiModel: HistoryItem.Presentable,
    val onClick: (() -> Unit)?,
) : BindableItem<HistoryItemBinding>() {

    override fun getLayout(): Int = 2131493021

    /**
     * Always true, so a row whose key matches an existing row is not rebound on update, even if
     * the model's other fields differ.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = true

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is HistoryEditItem) {
            // Two edit rows are the same row when their model keys are equal; other item types use
            // Groupie's default comparison.
            uiModel.key == other.uiModel.key
        } else super.isSameAs(other)
    }

    override fun bind(
        binding: HistoryItemBinding,
        position: Int,
    ) {
        binding.setItem(uiModel)
        // The listener is set even when onClick is null, and a tap then does nothing.
        binding.root.setOnClickListener { onClick?.invoke() }
    }

    override fun initializeViewBinding(view: View): HistoryItemBinding = DataBindingUtil.bind<HistoryItemBinding>(view)!!
}
