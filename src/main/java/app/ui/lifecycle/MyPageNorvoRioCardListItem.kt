package app.ui.lifecycle

import app.binding.TitleListBinding
import app.flow.collectWithLifecycle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.clock2.DateTimeProvider
import raltefen.TickerFlow
import kotlinx.coroutines.Job
import kotlin.time.Duration.Companion.seconds
import com.lanretix.naviwalkplus.R

data class MyPageNorvoRioCardListItem(
    val uiModel: MyPageNorvoRioCardListItemUiModel,
    val dateProvider: DateTimeProvider,
    val fragmentViewLifecycleOwner: LifecycleOwner,
) : Nc.a_2<TitleListBinding>() {
    override fun f(): Int {
        return R.layout.mypage_diagram_countdown_card_list_item
    }

    override fun l(view: View): TitleListBinding {
        return TitleListBinding.bind(view)
    }

    /**
     * Ticker jobs started on bind; cancelled and dropped on unbind in i.
     */
    private val disposables = ArrayList<Job>()

    override fun k(binding: TitleListBinding, position: Int) {
        binding.item = uiModel

        val section = Mc.j()
        binding.norvoRioRecyclerView.run {
            // No item animator, so replacing every node once a second does not animate.
            itemAnimator = null
            adapter = Mc.f().apply {
                h(section)
            }
        }

        // Filled once here, before the ticker starts.
        addCountdownItems(section)
        // カウントダウン表示を定期的に更新する
        disposables.add(
            TickerFlow(period = 1.seconds)
                .collectWithLifecycle(fragmentViewLifecycleOwner) { addCountdownItems(section) }
        )
    }

    /**
     * Builds fresh node items on each call, so every remaining time is worked out again from
     * dateProvider.
     */
    private fun addCountdownItems(section: Mc.j) {
        section.w(
            uiModel.countdownList
                .map { countdownItem ->
                    MyPageNorvoRioNodeItem(
                        uiModel = NorvoRioNodeItemUiModel(
                            countdownItem = countdownItem,
                            dateProvider = dateProvider
                        )
                    )
                }
        )
    }

    override fun i(holder: Nc.b_2<TitleListBinding>) {
        super.i(holder)
        // Without this, each rebind would add another ticker that keeps updating the old section.
        disposables.forEach { disposable -> disposable.cancel() }
        disposables.clear()
    }

    override fun g(other: Mc.h<*>): Boolean {
        return false
    }

    override fun h(other: Mc.h<*>): Boolean {
        return other is MyPageNorvoRioCardListItem
    }
}
