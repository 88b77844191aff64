/*
 * Shows a search word with trailing text as a clickable list row. Equality and hashing come from
 * getValues through ArrayValueHelper, so two rows compare by value, and a click goes through
 * ItemClickListener type 0 to the model's onClickAction.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import app.arrays.ArrayValue
import app.arrays.ArrayValue.ArrayValueHelper
import app.databinding2.TextFieldBinding
import app.style.TextValue
import com.lanretix.naviwalkplus.R

class WordSearchItem(val model: CommonWordSearchItemUiModel) : BindingItem<TextFieldBinding>(), ArrayValue {
    companion object {
        /**
         * Allows WordSearchItem(searchText, latterText, onClickAction) calls, building the model
         * from a resource text.
         */
        operator fun invoke(
            searchText: String,
            latterText: TextValue.ResourceText,
            onClickAction: () -> Unit,
        ) = WordSearchItem(
            CommonWordSearchItemUiModel(
                searchText = searchText,
                latterText = latterText,
                onClickAction = onClickAction,
            )
        )
    }

    /**
     * Only searchText counts, so rows with the same word but different trailing text or action are
     * equal and share a hash code.
     */
    override fun getValues(): Array<Any?> = arrayOf<Any?>(
            model.searchText,
        )

    override fun equals(other: Any?): Boolean = ArrayValueHelper.isEqual(this, other)

    override fun hashCode(): Int = ArrayValueHelper.computeHashCode(this)

    override fun getLayout() = R.layout.item_text_field

    override fun initializeViewBinding(view: View) = DataBindingUtil.bind<TextFieldBinding>(view)!!

    override fun bind(binding: TextFieldBinding, position: Int) {
        binding.setText(model.searchText)
        binding.setContent(model.latterText)
        binding.root.setOnClickListener(ItemClickListener(this, 0))
    }

    data class CommonWordSearchItemUiModel(
        val searchText: String,
        val latterText: TextValue,
        val onClickAction: () -> Unit
    )
}
