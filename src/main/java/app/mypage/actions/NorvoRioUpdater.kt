package app.mypage.actions

import androidx.lifecycle.Observer
import app.mypage.card.MyPageErrorCardListItem
import app.mypage.card.MyPageInductionCardListItem
import app.mypage.card.MyPageLoadingCardListItem
import app.mypage.card.MyPageLoadingCardUiModel
import app.style.TextValue
import app.ui.lifecycle.MyPageNorvoRioCardListItem
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.TopState
import com.xwray.groupie.Section
import kotlin.jvm.internal.Ref

/**
 * Fills the countdown (NorvoRio) section of My Page. A null state means the countdowns are being
 * loaded. The last state shown is kept in [previousState], so an equal state does not rebuild the
 * card (and restart its ticker).
 */
class NorvoRioUpdater(
    private val fragment: MyPageTopFragment,
    private val section: Section,
    private val previousState: Ref.ObjectRef<Any?>,
) : Observer<TopState?> {

    override fun onChanged(value: TopState?) {
        if (value != null && value == previousState.element) return
        previousState.element = value
        val item = when (value) {
            null -> MyPageLoadingCardListItem(
                MyPageLoadingCardUiModel(TextValue.ResourceText(R.string.mypage_nearstation_progress_loading)),
            )
            is TopState.UnRegistered -> MyPageInductionCardListItem(value.uiModel)
            is TopState.Registered -> MyPageNorvoRioCardListItem(
                value.uiModel,
                fragment.settings,
                fragment.viewLifecycleOwner,
            )
            is TopState.Error -> MyPageErrorCardListItem(value.uiModel)
        }
        section.update(listOf(item))
    }
}
