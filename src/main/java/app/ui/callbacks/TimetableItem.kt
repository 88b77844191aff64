/*
 * Builds one list row for a single timetable departure. The display model is computed once at
 * construction from the operation's transport data and the congested flag. Each bind then pushes
 * that model into the data-bound layout and sets or clears the row click handler.
 */
package app.ui.callbacks

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding5.ItemInfoBinding
import app.map.gl.DateTimeUtils
import app.style.ColorValue
import app.ui.congestion.CongestionMapper
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation
import raltefen.TimeFormat
import com.lanretix.naviwalkplus.R

/** List item showing a single operation (departure) of a timetable. */
internal class TimetableItem(
    val timetable: Timetable,
    val operation: TimetableOperation,
    congested: Boolean,
    listener: DiagramItemListener?,
) : BindingItem<ViewBinding>() {
    /**
     * Computed once per item, so a row rebinds the same values.
     */
    private val state = DiagramListItemUiModel(
        time = DateTimeUtils.formatJapanese(operation.time, TimeFormat.HHmm_colon),
        type = operation.transport.typeWithName,
        typeColor = operation.transport.color?.let {
            // Falls back to the theme transport background when the transport has no color.
            ColorValue.IntColor(it)
        } ?: ColorValue.ResourceColor(R.color.transportBg),
        showFirstNode = operation.transport.firstNode,
        destination = operation.transport.destination,
        platform = operation.transport.platform,
        congestionIcon = operation.transport.congestion?.let {
            // Stays null when the transport carries no congestion value.
            CongestionMapper.map(it)
        },
        backgroundColor = ColorValue.ResourceColor(if (congested) R.color.primaryDisabled else R.color.primary),
        listener = listener,
    )

    override fun getLayout(): Int = R.layout.item_info

    override fun bind(binding: ViewBinding, position: Int) {
        val b = binding as ItemInfoBinding
        b.setItem(state)
        // Clearing the handler matters because rows are reused.
        if (state.listener == null) {
            b.root.setOnClickListener(null)
        } else {
            b.root.setOnClickListener {
                state.listener?.onItemClick(timetable, operation)
            }
        }
    }

    /**
     * The layout must be a data-binding layout, or the non-null assertion throws.
     */
    override fun initializeViewBinding(view: View): ViewBinding = DataBindingUtil.bind<ItemInfoBinding>(view)!!
}
