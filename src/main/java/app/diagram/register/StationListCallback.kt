/*
 * Renders a station list section for whichever of two fragments built it, with the owner's runtime
 * type choosing the branch. The primary constructor is private and only the two secondary ones
 * call it, so owner is always a register top or diagram top fragment. The state must match the
 * owner: a LoadState for the register screen, an AroundPoiResult for the diagram top screen. On
 * the register screen each load state sets the header, the rows, or both, while the diagram top
 * screen hands everything to renderUiModel.
 */
package app.diagram.register

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.commonlist.ButtonHeaderItem
import app.commonlist.ButtonItem
import app.commonlist.CommonListItem
import app.commonlist.MyStationItem
import com.xwray.groupie.Section as ItemSection
import app.nav.scrollToTop
import app.route4.InductionFunction
import app.route4.Route
import app.style.TextValue
import app.ui.callbacks2.HomeCardActionRunner
import app.ui.callbacks2.PoiResultActionRunner
import app.ui.callbacks2.SettingsActionRunner
import app.ui.routemodel.AroundPoiResult
import app.ui.routemodel.MyStationListItemMode
import app.diagram.register.DiagramRegisterTopViewModel.LoadState
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment

internal class StationListCallback private constructor(
    private val section: ItemSection,
    private val recyclerView: RecyclerView,
    private val owner: Fragment
) : Function1<Any, Unit> {

    /**
     * Putting the owner first selects the register screen, and the other constructor takes the
     * owner last. Both store it as a plain Fragment.
     */
    constructor(owner: DiagramRegisterTopFragment, section: ItemSection, recyclerView: RecyclerView) :
        this(section, recyclerView, owner as Fragment)

    constructor(section: ItemSection, recyclerView: RecyclerView, owner: DiagramTopFragment) :
        this(section, recyclerView, owner as Fragment)

    override operator fun invoke(state: Any) {
        val myStationSection = section
        when (owner) {
            is DiagramRegisterTopFragment -> {
                val fragment = owner
                // A state that is not a LoadState throws ClassCastException here.
                when (val loadState = state as LoadState) {
                    is LoadState.Success -> {
                        myStationSection.setHeader(
                            ButtonHeaderItem(
                                TextValue.ResourceText(2131952230),
                                TextValue.ResourceText(2131951647),
                                false,
                                SettingsActionRunner(fragment, 5)
                            ),
                        )
                        val items = loadState.myStationList
                        // An empty list shows a single button row instead of station rows and
                        // leaves the scroll position unchanged.
                        if (items.isEmpty()) {
                            myStationSection.update(
                                listOf(ButtonItem(HomeCardActionRunner(fragment, 5)))
                            )
                        } else {
                            myStationSection.update(
                                items.map {
                                    // Each row's tap goes to the fragment's onMyStationClicked
                                    // through a bound reference.
                                    MyStationItem(
                                        MyStationListItemMode.NORMAL,
                                        it,
                                        fragment::onMyStationClicked
                                    )
                                }
                            )
                            // The list scrolls to the top only when real station rows were added.
                            recyclerView.scrollToTop()
                        }
                    }
                    is LoadState.Exception -> {
                        // The error header differs from the success header only in its boolean
                        // flag and its action runner.
                        myStationSection.setHeader(
                            ButtonHeaderItem(
                                TextValue.ResourceText(2131952230),
                                TextValue.ResourceText(2131951647),
                                true,
                                PoiResultActionRunner(fragment, 2)
                            ),
                        )
                        myStationSection.update(
                            listOf(CommonListItem(TextValue.ResourceText(2131951859)))
                        )
                    }
                    is LoadState.Loading -> fragment.showErrorItems(
                        myStationSection,
                        TextValue.ResourceText(2131952244),
                        Route.MemberInduction(InductionFunction.MY_STATION)
                    )
                    is LoadState.Idle -> fragment.showErrorItems(
                        myStationSection,
                        TextValue.ResourceText(2131952291),
                        Route.MemberInduction(InductionFunction.MY_STATION)
                    )
                }
            }
            is DiagramTopFragment -> {
                // A LoadState reaching this branch fails the cast.
                owner.renderUiModel(state as AroundPoiResult, recyclerView, myStationSection)
            }
        }
    }
}
