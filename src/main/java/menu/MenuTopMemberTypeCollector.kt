package menu

import app.about.MenuItem
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.menu.MenuTopViewModel

class MenuTopMemberTypeCollector(private val viewModel: MenuTopViewModel) {
    fun onMemberType(memberType: MemberType) {
        // Starts from every MenuItem in declaration order and removes entries per member type, so
        // the remaining items keep that order.
        val adapterList = buildList<MenuItem> {
            addAll(MenuItem.values())

            when (memberType) {
                MemberType.AU_200,
                MemberType.AU_300,
                MemberType.GOOGLE_300,
                MemberType.AU_24HOUR,
                -> {
                    remove(MenuItem.NON_MEMBER_ACCOUNT_MANAGEMENT)
                    remove(MenuItem.ACCOUNT_REGISTER)
                }
                // Unlike the paid types, this one keeps ACCOUNT_REGISTER in the menu.
                MemberType.AU_FREE -> {
                    remove(MenuItem.NON_MEMBER_ACCOUNT_MANAGEMENT)
                }
                MemberType.NON_MEMBER -> {
                    remove(MenuItem.MEMBER_ACCOUNT_MANAGEMENT)
                    remove(MenuItem.ACCOUNT_REGISTER)
                }
            }
        }

        viewModel.menuItems = adapterList
    }
}
