/*
 * Builds the top menu item list for a member type by dropping account entries, then hands it to
 * the view model.
 */
package menu

import app.about.MenuType
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.menu.MenuTopViewModel

class MenuTopMemberTypeCollector(private val viewModel: MenuTopViewModel) {
    fun onMemberType(memberType: MemberType) {
        // Starts from every MenuType in declaration order and removes entries per member type, so
        // the remaining items keep that order.
        val adapterList = buildList<MenuType> {
            addAll(MenuType.values())

            when (memberType) {
                // These four paid types lose both login and register, keeping management.
                MemberType.AU_200,
                MemberType.AU_300,
                MemberType.GOOGLE_300,
                MemberType.AU_24HOUR,
                -> {
                    remove(MenuType.ACCOUNT_LOGIN)
                    remove(MenuType.ACCOUNT_REGISTER)
                }
                // AU_FREE loses only login, so register stays available.
                MemberType.AU_FREE -> {
                    remove(MenuType.ACCOUNT_LOGIN)
                }
                // Non-members keep login but lose management and register.
                MemberType.NON_MEMBER -> {
                    remove(MenuType.ACCOUNT_MANAGEMENT)
                    remove(MenuType.ACCOUNT_REGISTER)
                }
            }
        }

        // Replaces the view model's whole list on each call.
        viewModel.menuItems = adapterList
    }
}
