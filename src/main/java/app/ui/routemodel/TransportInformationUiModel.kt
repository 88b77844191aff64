package app.ui.routemodel

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage

/**
 * 公共交通機関の運行情報の UI モデル。
 * 先頭1件のタイトルを表示する。
 *
 * @property source 表示対象の運行情報（先頭1件のみ使用）
 */
data class TransportInformationUiModel(
    val source: List<TransportMessage>
) {
    /**
     * Only the first message is shown, and an empty list gives empty text.
     */
    val titleText: TextValue.RawText = source.firstOrNull()?.let { TextValue.RawText(it.title) } ?: TextValue.RawText("")
    companion object
}
