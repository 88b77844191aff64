package app.ui.routemodel

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType

/**
 * 交通手段の方向ヘッダーUiModel
 *
 * @property type 表示対象の交通手段
 * @property icon アイコンの情報
 * @property title タイトル文字列情報
 */
data class TransportDirectionHeaderUiModel(
    val type: MobilityType,
    val icon: TransportIconUiModel,
    val title: TextValue,
)
