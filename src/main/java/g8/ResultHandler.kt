/*
 * A function object whose kind selects one of two callbacks, with arg and owner cast to types that
 * depend on the kind. Kind 0 takes a search result UI model and either refreshes a list section or
 * shows an error dialog on the fragment. Any other kind takes a dialog and requests location with
 * the stored request type and delegation.
 */
package g8

import app.mypage.actions.PoiActionRunner
import app.nav.showErrorDialog
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.xwray.groupie.Section as ItemSection
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment
import com.lanretix.naviwalkplus.poi.searchresult.SearchResultState
import fitness.permission.LocationSettingDelegation
import flow.mapping.RequestType

class ResultHandler(val kind: Int, val arg: Any, val owner: Any) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // Each cast throws ClassCastException when kind, arg, owner and p1 don't match, and both
        // branches return Unit.
        when (kind) {
            0 -> {
                val uiModel = p1 as PoiSearchResultUiModel
                val section = arg as ItemSection
                val fragment = owner as PoiSearchResultListFragment
                // Any other SearchResultState leaves the section and the fragment unchanged.
                when (val result = uiModel.poiSearchResult) {
                    is SearchResultState.Success -> {
                        // 検索結果をリスト項目に変換してセクションを更新する
                        section.update(
                            result.itemUiModelList.map { item ->
                                PoiSearchResultItem(item, PoiActionRunner(2, fragment, item))
                            }
                        )
                    }
                    is SearchResultState.Error -> fragment.showErrorDialog(result.errorDialogUiModel)
                }
                return Unit
            }
            else -> {
                p1 as UiEvent
                val type = arg as RequestType
                val delegation = owner as LocationSettingDelegation
                LocationSettingDelegation.requestLocation(type, delegation)
                return Unit
            }
        }
    }
}
