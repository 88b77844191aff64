package app.mypage.actions

import androidx.lifecycle.Observer
import app.mypage.card.MyPageErrorCardListItem
import app.mypage.card.MyPageLoadingCardListItem
import app.mypage.card.MyPageLoadingCardUiModel
import app.mypage.home.MyPageGoHomeCardListItem
import app.mypage.home.MyPageGoHomeInductionCardListItem
import app.style.TextValue
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.TopEvent
import com.xwray.groupie.Section

/**
 * Fills the go-home section of My Page with the one card that the state asks for.
 */
class GoHomeSectionUpdater(
    private val section: Section,
    private val fragment: MyPageTopFragment,
) : Observer<TopEvent> {

    override fun onChanged(value: TopEvent) {
        // The fragment only ties this observer to its view; every card comes from the state.
        val item = when (value) {
            TopEvent.Initial -> MyPageLoadingCardListItem(
                MyPageLoadingCardUiModel(TextValue.ResourceText(R.string.mypage_nearstation_progress_loading)),
            )
            is TopEvent.Induction -> MyPageGoHomeInductionCardListItem(value.uiModel)
            is TopEvent.Success -> MyPageGoHomeCardListItem(value.uiModel)
            is TopEvent.Error -> MyPageErrorCardListItem(value.uiModel)
        }
        section.update(listOf(item))
    }
}
