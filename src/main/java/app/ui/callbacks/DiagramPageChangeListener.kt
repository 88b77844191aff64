/*
 * Turns the selected ViewPager2 page into a DiagramDayType and writes it both to the view model's
 * tab state and to its SavedStateHandle.
 */
package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType

/**
 * ビューページャーのページ変更リスナー
 */
class DiagramPageChangeListener(val fragment: DiagramDetailFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The page index is used as the enum ordinal, so pages follow the declaration order of
        // DiagramDayType; a position past the last constant throws.
        val dayType = DiagramDayType.values()[position]
        with(fragment) {
            viewModel.apply {
                selectedTabState.value = dayType
                // 選択中のタブを SavedStateHandle に保存
                savedStateHandle["key_saved_state_selected_tab"] = selectedTabState.value
            }
        }
    }
}
