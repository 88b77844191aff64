/*
 * Shows one radio-style row in a Groupie list, with a title, an optional label and an optional
 * icon, and reports taps by adapter position. The item id hashes the concatenated main and sub
 * text. bind fills the row from the stored values each time the row is shown.
 */
package app.route.actions

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.arrays.ArrayValue
import app.arrays.ArrayValue.ArrayValueHelper
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.AbstractRadioBinding
import app.style.TextValue

/**
 * Radio row. Equality and hash come from the main and sub text and the checked state, so items
 * differing only in icon or callback compare equal.
 */
class SwitchItem(
        private val mainText: TextValue,
        private val subText: TextValue? = null,
        private val iconResId: Int? = null,
        private val checked: Boolean,
        private val onClick: (position: Int) -> Unit
) : BindingItem<ViewBinding>("$mainText${subText ?: ""}".hashCode().toLong()), ArrayValue {

    /**
     * Main and sub text are joined into one string, with a null subText treated as empty; for
     * example main "A" and no sub text give ["A", checked].
     */
    override fun getValues(): Array<Any?> = arrayOf<Any?>("$mainText${subText ?: ""}", checked)

    override fun equals(other: Any?): Boolean = ArrayValueHelper.isEqual(this, other)

    override fun hashCode(): Int = ArrayValueHelper.computeHashCode(this)

    override fun getLayout(): Int = 2131493157

    override fun bind(binding: ViewBinding, position: Int) {
        binding as AbstractRadioBinding
        // With no context the row is left unbound, including its click listener.
        val context = binding.root.context ?: return
        binding.radioButton.isChecked = checked
        binding.titleText.text = mainText.resolve(context)
        binding.labelText.apply {
            text = subText?.resolve(context).orEmpty()
            // A null subText hides the label instead of showing empty text.
            visibility = if (subText == null) View.GONE else View.VISIBLE
        }
        binding.imageView.apply {
            // With no icon the previous image is not cleared, only hidden by the line below.
            iconResId?.let { setImageResource(it) }
            visibility = if (iconResId == null) View.GONE else View.VISIBLE
        }
        // The position given to bind is what the callback receives, so it matches the adapter slot
        // at bind time.
        binding.root.setOnClickListener { onClick(position) }
    }

    /**
     * The !! throws if the inflated view has no data-binding layout.
     */
    override fun initializeViewBinding(view: View): ViewBinding = DataBindingUtil.bind<AbstractRadioBinding>(view)!!
}
