package app.routesummary

import androidx.recyclerview.widget.RecyclerView

class ScrollToSectionAction(
    private val totalSection: Mc.j,
    private val recyclerView: RecyclerView
) : Function0<Unit> {
    override fun invoke() {
        // Nothing is scrolled when totalSection.d is empty; otherwise the target is k of its last
        // element.
        val lastGroup = ArrayList(totalSection.d).lastOrNull()
        if (lastGroup != null) {
            val position = totalSection.k(lastGroup)
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
