package app.ui.lifecycle

import app.clock2.DateTimeProvider
import app.map.gl.DateTimeUtils
import app.style.ColorValue
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import congestion.congestionIconRes
import raltefen.TimeFormat
import java.time.Duration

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

    private val source = countdownItem.source
    private val now = dateProvider.now()
    /** The next train; only a Success item has one. */
    private val next = (countdownItem as? MyPageNorvoRioCardListItemUiModel.CountdownItem.Success)?.targetOperation

    // Station, line icon and line/direction: every item shows them.
    val isVisible = true
    val title: String = source.node.name
    val icon = TransportIconUiModel.create(source.stationNumberingUrl, source.lineLabelTypeList, source.railColor, source.mobilityType, null)
    val titleText: TextValue = TextValue.formatted(R.string.diagram_countdown_setting_list_item_rail_and_direction, source.line.name, source.direction.name)

    // The next train: time, type (in its colour), destination, platform, first-station mark and congestion.
    val hasTime = next != null
    val timeText: String? = next?.let { DateTimeUtils.formatJapanese(it.time, TimeFormat.HHmm_colon) }
    val subtitle: String? = next?.transport?.typeWithName
    val count: ColorValue.IntColor? = next?.transport?.color?.let { ColorValue.IntColor(it) }
    val displayText: String? = next?.transport?.destination
    val secondaryLabel: TextValue? = next?.transport?.platform?.let { TextValue.of(it) }
    val isEstimated = next?.transport?.firstNode == true
    val congestionIcon: Int? = congestionIconRes(next?.transport?.congestion)
    val hasCongestion = congestionIcon != null

    // Minutes left until the next train leaves.
    val isFuture = next != null && next.time.isAfter(now)
    val remainingText: String? = next?.let { Duration.between(now, it.time).toMinutes().toString() }
    val remainingLabel: TextValue? = null
    val statusText: TextValue? = null

    // The item's state: loading, service over for the day, no connection; tappable card, update button.
    val isCompleted = countdownItem is MyPageNorvoRioCardListItemUiModel.CountdownItem.Loading
    val isPast = countdownItem is MyPageNorvoRioCardListItemUiModel.CountdownItem.EndOfService
    val isUnavailable = countdownItem is MyPageNorvoRioCardListItemUiModel.CountdownItem.NetWorkConnectionError
    val isTransit = false
    val isCountingDown = countdownItem is CountdownActionSource
    val isHighlighted = countdownItem is SourceCallbackProvider

    /** カードタップ時の処理（タップできないアイテムはnull） */
    val onClickCard: (() -> Unit)?
        get() = (countdownItem as? CountdownActionSource)?.provideAction()

    /** 更新ボタンタップ時の処理（更新できないアイテムはnull） */
    val onClickUpdate: (() -> Unit)?
        get() = (countdownItem as? SourceCallbackProvider)?.provideCallback()?.let { callback ->
            { callback(countdownItem.source) }
        }
}
