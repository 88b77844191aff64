/*
 * Groupie row that binds one route history item to the history_row layout and forwards a click
 * anywhere on the row to the given callback.
 */
package com.lanretix.naviwalkplus.menu.history

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import bindings.history.HistoryRowBinding
import com.lanretix.naviwalkplus.menu.R

class HistoryRowItem(
    private val uiModel: HistoryItem.Route,
    private val onClick: () -> Unit
) : BindingItem<HistoryRowBinding>() {

    override fun getLayout(): Int = R.layout.history_row

    override fun initializeViewBinding(view: View): HistoryRowBinding {
        // The !! throws if the inflated view carries no data binding.
        return DataBindingUtil.bind<HistoryRowBinding>(view)!!
    }

    override fun bind(binding: HistoryRowBinding, position: Int) {
        binding.setRowItem(uiModel)

        binding.root.setOnClickListener {
            onClick()
        }
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is HistoryRowItem) {
            uiModel.key == other.uiModel.key
        } else {
            super.isSameAs(other)
        }
    }

    /**
     * Returning true means a row whose key matches is treated as unchanged, so new field values
     * under the same key are not rebound by a diff.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return true
    }

}
