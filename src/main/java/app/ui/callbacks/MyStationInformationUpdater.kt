package app.ui.callbacks

import androidx.lifecycle.Observer
import app.mypage.card.MyPageErrorCardListItem
import app.mypage.card.MyPageInductionCardListItem
import app.mypage.card.MyPageLoadingCardListItem
import app.mypage.card.MyPageLoadingCardUiModel
import app.style.TextValue
import app.ui.mystation.MyStationInformationCardListItem
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.mypage.top.MyStationState
import com.xwray.groupie.Section

/**
 * Observer whose body is chosen by [id]. Case 4 fills the my-station information section of My
 * Page with the card for the state; a null state (nothing requested yet) empties it.
 */
class MyStationInformationUpdater(
    private val section: Section,
    private val id: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (id) {
            4 -> {
                val item = when (val state = value as MyStationState?) {
                    null -> null
                    MyStationState.Loading -> MyPageLoadingCardListItem(
                        MyPageLoadingCardUiModel(TextValue.ResourceText(R.string.mypage_nearstation_progress_loading)),
                    )
                    is MyStationState.Success -> MyStationInformationCardListItem(state.uiModel)
                    is MyStationState.Induction -> MyPageInductionCardListItem(state.uiModel)
                    is MyStationState.Error -> MyPageErrorCardListItem(state.uiModel)
                }
                section.update(listOfNotNull(item))
            }
            else -> throw IllegalStateException("Unknown id: $id")
        }
    }
}
