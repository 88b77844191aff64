package app.ui.layout

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel

/**
 * One-shot listener that scrolls the diagram list to the model's initial top index after the next
 * layout.
 */
class ScrollOnLayoutListener(
    val recyclerView: RecyclerView,
    val uiModel: SydeLiaDiagramTabUiModel,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first so the scroll runs only on this layout.
        v.removeOnLayoutChangeListener(this)
        (recyclerView.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(uiModel.initialListTopIndex, 0)
    }
}
