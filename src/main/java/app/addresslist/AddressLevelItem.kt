/*
 * Turns one AddressLevel into a list row whose title is its name. For prefecture, city and town
 * levels the ruby becomes the subtitle; other levels get none. Both diff checks treat two rows as
 * the same, and as unchanged, when their AddressLevel values are equal, and otherwise fall back to
 * equals or the base content check.
 */
package app.addresslist

import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevel
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType
import app.commonlist.CommonListItem
import app.style.TextValue
import com.xwray.groupie.Item

class AddressLevelItem(
    val addressLevel: AddressLevel, onItemSelected: (() -> Unit)?
) : CommonListItem(
    title = TextValue.raw(addressLevel.name),
    style = Int.MAX_VALUE,
    subtitle = when (addressLevel.level) {
        AddressLevelType.PREFECTURE, AddressLevelType.CITY, AddressLevelType.TOWN -> TextValue.raw(
            addressLevel.ruby
        )
        else -> null
    },
    onClick = onItemSelected
) {
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is AddressLevelItem && addressLevel == other.addressLevel) {
            true
        } else {
            return this.equals(other)
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean =
        if (other is AddressLevelItem && addressLevel == other.addressLevel) {
            true
        } else super.hasSameContentAs(other)
}
