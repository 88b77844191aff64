/*
 * Shows a card whose nested RecyclerView holds one countdown node for each entry of
 * uiModel.countdownList, and rebuilds those nodes every second. On bind, the card sets the model
 * on the binding, attaches a Groupie adapter that holds a single Section, and fills that section.
 * It then starts a one-second ticker, collected against the fragment's view lifecycle, that
 * refills the section on each tick. Each bind adds its ticker job to disposables, and unbind
 * cancels and clears all of them.
 */
package app.ui.lifecycle

import androidx.databinding.DataBindingUtil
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
) : com.xwray.groupie.viewbinding.BindableItem<TitleListBinding>() {
    override fun getLayout(): Int {
        return R.layout.mypage_diagram_countdown_card_list_item
    }

    override fun initializeViewBinding(view: View): TitleListBinding {
        return DataBindingUtil.bind<TitleListBinding>(view)!!
    }

    /**
     * Ticker jobs started on bind; cancelled and dropped on unbind.
     */
    private val disposables = ArrayList<Job>()

    override fun bind(binding: TitleListBinding, position: Int) {
        binding.setItem(uiModel)

        val section = com.xwray.groupie.Section()
        binding.recyclerView.run {
            // With no item animator, the section updates that come every second are applied
            // without change animations.
            itemAnimator = null
            adapter = com.xwray.groupie.GroupieAdapter().apply {
                add(section)
            }
        }

        // Fills the section right away, so the card does not wait for the ticker before showing
        // nodes.
        addCountdownItems(section)
        // カウントダウン表示を定期的に更新する
        disposables.add(
            TickerFlow(period = 1.seconds)
                .collectWithLifecycle(fragmentViewLifecycleOwner) { addCountdownItems(section) }
        )
    }

    /**
     * Wraps each countdown entry in a new node item that carries dateProvider, and gives the whole
     * list to Section.update, which diffs it against the shown items. Node items never report
     * equal content, so every node is rebound, and this redraws the countdown.
     */
    fun addCountdownItems(section: com.xwray.groupie.Section) {
        section.update(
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

    override fun unbind(holder: com.xwray.groupie.viewbinding.GroupieViewHolder<TitleListBinding>) {
        super.unbind(holder)
        disposables.forEach { disposable -> disposable.cancel() }
        disposables.clear()
    }

    /**
     * Always false, so a diff that keeps this card still rebinds it with the new uiModel.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return false
    }

    /**
     * Any card of this type matches any other, so a new instance is treated as an update of the
     * shown card, not as a removal followed by an insert.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return other is MyPageNorvoRioCardListItem
    }
}
