package app.routesummary

import androidx.recyclerview.widget.RecyclerView

class ScrollToSectionAction(
    private val totalSection: com.xwray.groupie.Section,
    private val recyclerView: RecyclerView
) : Function0<Unit> {
    override fun invoke() {
        // Nothing is scrolled when totalSection.groups is empty; otherwise the target is getPosition of its last
        // element.
        val lastGroup = ArrayList(totalSection.groups).lastOrNull()
        if (lastGroup != null) {
            val position = totalSection.getPosition(lastGroup)
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
