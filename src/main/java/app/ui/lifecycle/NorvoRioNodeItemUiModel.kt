package app.ui.lifecycle

import app.clock2.DateTimeProvider
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource

/**
 * ダイヤカウントダウンノード1件のUIModel
 *
 * Built afresh on every tick, so times are read from [dateProvider] at that moment.
 *
 * @property countdownItem 表示するカウントダウンアイテム
 * @property dateProvider 現在時刻の取得元
 */
class NorvoRioNodeItemUiModel(
    val countdownItem: MyPageNorvoRioCardListItemUiModel.CountdownItem,
    val dateProvider: DateTimeProvider,
) {
    /** An item whose card can be tapped. */
    interface CountdownActionSource {
        fun provideAction(): () -> Unit
    }

    /** An item with an update button, which receives the item's source. */
    interface SourceCallbackProvider {
        fun provideCallback(): (NorvoRioSource) -> Unit
    }

    /** カードタップ時の処理（タップできないアイテムはnull） */
    val onClickCard: (() -> Unit)?
        get() = (countdownItem as? CountdownActionSource)?.provideAction()

    /** 更新ボタンタップ時の処理（更新できないアイテムはnull） */
    val onClickUpdate: (() -> Unit)?
        get() = (countdownItem as? SourceCallbackProvider)?.provideCallback()?.let { callback ->
            { callback(countdownItem.source) }
        }
}
