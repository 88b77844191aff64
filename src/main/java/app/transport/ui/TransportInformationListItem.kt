/*
 * Groupie list row that shows one transport message in the pair_text layout. equals and hashCode
 * depend only on the message, so two rows holding equal messages are treated as the same item.
 */
package app.transport.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import app.databinding5.PairTextBinding
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
public class TransportInformationListItem public constructor(
    public val message: TransportMessage,
) : BindableItem<PairTextBinding>() {
    override fun getLayout(): Int = R.layout.pair_text

    /**
     * The !! turns a null result from DataBindingUtil.bind into a NullPointerException rather than
     * returning a null binding.
     */
    override fun initializeViewBinding(view: View): PairTextBinding = DataBindingUtil.bind<PairTextBinding>(view)!!

    /**
     * The fields cross over here: the title goes into secondText and the message body goes into
     * firstText.
     */
    override fun bind(binding: PairTextBinding, position: Int) {
        binding.secondText.text = message.title
        binding.firstText.text = message.message
    }

    override fun toString(): String =
        "TransportInformationListItem(message=$message)"

    override fun hashCode(): Int {
        var result = message.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransportInformationListItem) return false

        if (message != other.message) return false

        return true
    }
}
