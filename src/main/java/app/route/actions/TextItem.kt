/*
 * Shows a text row with an optional subtitle and icon in a Groupie list, and sends taps through
 * ActionClickListener, which calls this item's onClick. Equality and hash come only from the
 * joined text, so items that differ in icon or callback compare equal.
 */
package app.route.actions

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import app.arrays.ArrayValue
import app.arrays.ArrayValue.ArrayValueHelper
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.AbstractTextBinding
import app.style.TextValue

/**
 * The id string template renders a null subText as "null", while getValues uses empty text for it;
 * onClick is public because ActionClickListener calls it.
 */
class TextItem(
        private val mainText: TextValue,
        private val subText: TextValue?,
        @DrawableRes private val iconResId: Int?,
        val onClick: () -> Unit
) : BindingItem<ViewBinding>("$mainText$subText".hashCode().toLong()), ArrayValue{

    /**
     * For example, main "A" with no sub text gives ["A"].
     */
    override fun getValues(): Array<Any?> = arrayOf<Any?>("$mainText${subText ?: ""}")

    override fun equals(other: Any?): Boolean = ArrayValueHelper.isEqual(this, other)

    override fun hashCode(): Int = ArrayValueHelper.computeHashCode(this)

    override fun getLayout(): Int = 2131493158

    override fun bind(binding: ViewBinding, position: Int) {
        binding as AbstractTextBinding
        // With no context nothing is bound, including the click listener.
        val context = binding.root.context ?: return
        binding.titleText.text = mainText.resolve(context)
        binding.subtitleText.apply {
            text = subText?.resolve(context).orEmpty()
            // A null subText hides the subtitle.
            visibility = if (subText == null) View.GONE else View.VISIBLE
        }
        binding.iconView.apply {
            iconResId?.let { setImageResource(it) }
            // A null icon hides the view but leaves any earlier image in place.
            visibility = if (iconResId == null) View.GONE else View.VISIBLE
        }
        // Id 0 makes ActionClickListener cast the owner to TextItem and call onClick.
        binding.root.setOnClickListener(ActionClickListener(this,0))
    }

    override fun initializeViewBinding(view: View): ViewBinding = DataBindingUtil.bind<AbstractTextBinding>(view)!!
}
