package diagram

import androidx.lifecycle.Observer
import app.commonlist.CommonListItem
import app.commonlist.SimpleModelItem
import app.ui.routemodel.TransportDirectionUiModel
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import evtatec.ui.MultiActionLambda

/**
 * Observer of the transport direction screen's lines. Each update replaces the whole list: one
 * header per section followed by its direction rows, and a row tap runs the screen's item click.
 */
class DirectionLinesHandler(
    private val adapter: GroupieAdapter,
    private val fragment: TransportDirectionFragment,
    private val kind: Int,
) : Observer<TransportDirectionUiModel> {
    override fun onChanged(value: TransportDirectionUiModel) {
        adapter.update(value.sectionUiModels.map { section ->
            Section(SimpleModelItem(section.headerUiModel), section.itemUiModels.map { item ->
                CommonListItem(title = item.directionName, onClick = MultiActionLambda(1, fragment, item))
            })
        })
    }
}
