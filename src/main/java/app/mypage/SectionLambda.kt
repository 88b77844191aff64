/*
 * Builds list content or navigation for the my-page screens from an owner, an extra argument and
 * the invoke argument, chosen by kind. Kind 0 fills the settings section from a
 * MyPageSettingUiModel, and kind 1 lets a card item fill a section. Any other kind turns an
 * induction function into directions.
 */
package app.mypage

import androidx.navigation.NavDirections
import com.xwray.groupie.Section as ItemSection
import app.route4.InductionFunction
import app.route4.Route
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import app.ui.lifecycle.MyPageNorvoRioCardListItem
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragment
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class SectionLambda(val kind: Int, val owner: Any, val argument: Any) : Function1<Any?, Any?> {
    /**
     * In the last branch the owner is the InductionFunction and the argument is a two-parameter
     * function. That function receives the invoke argument and a web-view arg built from a
     * MemberInduction route with false, and its result must be NavDirections.
     */
    override fun invoke(it: Any?): Any? =
        when (kind) {
            // The update replaces the section's items with three rows in fixed order. Go-home has
            // no flag, countdown uses norvoRioRegistered, and my-station information uses
            // myStationRegistered.
            0 -> (owner as MyPageSettingFragment).let { fragment ->
                val model = it as MyPageSettingUiModel
                (argument as ItemSection).update(
                    listOf(
                        MyPageSettingFragment.createItem(MyPageSettingItemType.GO_HOME, null, { fragment.viewModel.viewModelScope.launch { fragment.viewModel.onClickGoHomeItem() } }),
                        MyPageSettingFragment.createItem(MyPageSettingItemType.DIAGRAM_COUNT_DOWN, model.norvoRioRegistered, { fragment.findNavController().navigate(com.lanretix.naviwalkplus.mypage.R.id.norvoRioSettingFragment) }),
                        MyPageSettingFragment.createItem(MyPageSettingItemType.MY_STATION_INFORMATION, model.myStationRegistered, BackLambda(fragment, 0)),
                    )
                )
                Unit
            }
            // The card item adds its own countdown items to the given section.
            1 -> (owner as MyPageNorvoRioCardListItem).let { item ->
                (argument as ItemSection).let { section ->
                    item.addCountdownItems(section)
                }
                Unit
            }
            else -> (owner as InductionFunction).let { type ->
                val toWebViewDirections = argument as (Any?, WebViewInputArg) -> Any?
                Route.MemberInduction(type).let { route ->
                    toWebViewDirections.invoke(
                        it,
                        WebViewInputArg.Companion.create(route, false)
                    ) as NavDirections
                }
            }
        }
}
