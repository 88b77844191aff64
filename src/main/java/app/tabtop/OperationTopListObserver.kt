/*
 * Keeps an OperationTopFragment's autocomplete list in step with its view model's lines state.
 * Each non-null state empties the section, builds rows from either the successful lines or the
 * error message, pushes them with update and scrolls the RecyclerView back to the top. A null
 * state leaves both the rows and the scroll position untouched.
 */
package app.tabtop

import app.display.iconRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.commonlist.CommonListItem
import app.diagram.register.ClickAction
import app.nav.scrollToTop
import com.xwray.groupie.Section as ItemSection
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel

internal class OperationTopListObserver(
    private val autoCompleteSection: ItemSection,
    private val recyclerView: RecyclerView,
    private val owner: OperationTopFragment
) : Observer<OperationTopViewModel.LinesState?> {
    override fun onChanged(value: OperationTopViewModel.LinesState?) {
        if (value == null) return
        // Emptying the section first ensures no rows from the previous state survive the update.
        autoCompleteSection.clear()
        val items = when (value) {
            is OperationTopViewModel.LinesState.Success -> value.lines.map {
                // Each line becomes one clickable row; an Exception shows a single row with its
                // message instead.
                CommonListItem(
                    title = TextValue.raw(it.name),
                    style = 3,
                    icon = DrawableValue.Resource(it.mobilityType.iconRes),
                    onClick = ClickAction(owner, it, 1),
                )
            }
            is OperationTopViewModel.LinesState.Exception -> listOf(
                CommonListItem(title = value.errorMessage)
            )
        }
        autoCompleteSection.update(items)
        // Scrolling comes after the update, so the view starts at the first of the new rows.
        recyclerView.scrollToTop()
    }
}
