package app.display

import androidx.annotation.DrawableRes
import app.factory.PoiHistory
import com.lanretix.naviwalkplus.R

/**
 * [PoiHistory] に応じたタイトルラベルを返します。
 *
 * @return 表示用タイトル文字列
 */
val PoiHistory.poiTitle: String
    get() = when (this) {
        is PoiHistory.FreeWordHistory -> word
        is PoiHistory.SinglePoiHistory -> poi.name
        is PoiHistory.MyPoiHistory -> poi.name
        is PoiHistory.CategoryHistory -> categoryItem.name
    }

/**
 * [PoiHistory] の種別に応じたアイコンリソース ID を返します。
 *
 * @return アイコンリソース ID
 */
@get:DrawableRes
val PoiHistory.poiIconRes: Int
    get() = when (this) {
        is PoiHistory.FreeWordHistory -> R.drawable.ic_history_freeword
        is PoiHistory.SinglePoiHistory -> poi.iconRes
        is PoiHistory.MyPoiHistory -> poi.iconRes
        is PoiHistory.CategoryHistory -> R.drawable.ic_history_freeword
    }
