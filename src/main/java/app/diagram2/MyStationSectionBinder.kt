/*
 * Binds the my-station state to its section. On success, the header gets an edit button that runs
 * a ResultMappingThunk. The rows are either a single button row when the list is empty or one
 * normal-mode item per station. On error, the header button calls fetch on the view model again,
 * and a single failure row is shown. Logged-out and free users both get a member-induction menu
 * through the fragment, with different texts but the same route.
 */
package app.diagram2

import app.commonlist.ButtonHeaderItem
import app.commonlist.ButtonItem
import app.commonlist.CommonListItem
import com.xwray.groupie.Section as ItemSection
import app.commonlist.MyStationItem
import app.route4.Route
import app.route4.InductionFunction
import app.mypage.actions.ActionDispatcher
import app.mypage.actions.ResultMappingThunk
import app.style.TextValue
import app.ui.routemodel.MyStationListItemMode
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel

/**
 * マイ駅のレイアウトのバインド
 */
class MyStationSectionBinder(val myStationSection: ItemSection, val activity: DiagramTopFragment) :
    (DiagramTopViewModel.MyStationState) -> Unit {

    /**
     * Each state replaces the section's header and rows.
     */
    override fun invoke(state: DiagramTopViewModel.MyStationState) {
        when (state) {
            is DiagramTopViewModel.MyStationState.SuccessState -> {
                myStationSection.setHeader(
                    ButtonHeaderItem(
                        TextValue.ResourceText(R.string.my_station_title),
                        TextValue.ResourceText(R.string.my_station_edit_text),
                        onClick = { ResultMappingThunk(activity, 1).invoke() }
                    )
                )
                // An empty list shows one ButtonItem whose action is the mypage ActionDispatcher
                // with kind 1, in place of station rows.
                if (state.myStationList.isEmpty()) {
                    myStationSection.update(
                        listOf(ButtonItem(ActionDispatcher(activity, 1)))
                    )
                } else {
                    myStationSection.update(
                        state.myStationList.map {
                            // A new routesummary ActionDispatcher with kind 4 is built for each
                            // row, and its invoke is bound as that row's click handler. This is a
                            // different ActionDispatcher class from the one used for the empty
                            // list.
                            MyStationItem(
                                mode = MyStationListItemMode.NORMAL,
                                myStation = it,
                                onClick = app.routesummary.ActionDispatcher(activity, 4)::invoke
                            )
                        }
                    )
                }
            }
            is DiagramTopViewModel.MyStationState.ErrorState -> {
                // The error header keeps the same texts, but its button retries by calling fetch
                // on the view model instead of running the thunk.
                myStationSection.setHeader(
                    ButtonHeaderItem(
                        TextValue.ResourceText(R.string.my_station_title),
                        TextValue.ResourceText(R.string.my_station_edit_text),
                        onClick = activity.viewModel::fetch
                    )
                )
                myStationSection.update(
                    listOf(
                        CommonListItem(TextValue.ResourceText(R.string.diagram_top_fragment_fail_to_get_mystation))
                    )
                )
            }
            is DiagramTopViewModel.MyStationState.NotLoggedInState -> {
                activity.addMenuItems(
                    myStationSection,
                    TextValue.ResourceText(R.string.my_station_member_induction),
                    Route.MemberInduction(InductionFunction.MY_STATION)
                )
            }
            is DiagramTopViewModel.MyStationState.FreeUserState -> {
                activity.addMenuItems(
                    myStationSection,
                    TextValue.ResourceText(R.string.my_station_free_induction),
                    Route.MemberInduction(InductionFunction.MY_STATION)
                )
            }
        }
    }
}
