package app.addresslist

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.address.Address
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType

/**
 * 住所列挙リスト画面UI状態モデル
 * @property representativePoint 代表地点
 * @property currentAddressLevel 現在表示している住所階層
 * @property addressList 住所リスト
 * @property showFilterSearchView 絞込検索バーを表示するか
 * @property queryHint 絞込検索のヒント文字列
 */
data class AddressListUiModel(
    val representativePoint: Poi.Other?,
    val currentAddressLevel: AddressLevelType,
    val addressList: List<Address>,
    val showFilterSearchView: Boolean,
    val queryHint: TextValue?,
) {
    /**
     * @return 現在の住所階層が TOWN なら true
     */
    val isTown: Boolean = currentAddressLevel == AddressLevelType.TOWN

    /**
     * This companion is empty so that factories can be added to it as extension functions.
     */
    companion object
}
