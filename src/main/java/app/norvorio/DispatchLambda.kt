/*
 * Runs one of five callbacks picked by kind, casting owner, payload and the argument p0 to the
 * types that branch needs. Kind 0 registers the history in payload through the fragment's view
 * model. Kinds 1 and 3 rebuild the rows of a Groupie section. Kind 2 wires a ViewPager2 to its
 * tabs, and any other kind fills navigation options. If an argument has the wrong type for the
 * chosen kind, its cast throws ClassCastException, and every kind returns Unit, so callers use it
 * only for its effect.
 */
package app.norvorio

import analytics.bridge.NavigationType
import androidx.navigation.NavAction
import androidx.navigation.NavOptionsBuilder
import androidx.viewpager2.widget.ViewPager2
import app.commonlist.CommonListEndIconItem
import app.commonlist.CommonListItem
import app.commonlist.PoiItem
import app.diagram.sydelia.SydeLiaTabHelper
import app.diagram2.NodeListOrPhone
import app.handlers.UiEventHandler
import app.homeoffice.FolderPickerAction
import app.mypage.actions.ActionWithArgument
import app.mystation.CallbackDispatcher
import app.nav.MapPreset
import app.ui.callbacks.EventDispatcher
import app.route.actions.MultiActionCallback
import app.routesummary.RouteScreenActionHandler
import com.xwray.groupie.Section as ItemSection
import app.ui.routemodel.AroundPoiResult
import com.google.android.material.tabs.TabLayoutMediator
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaPagerAdapter
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaTabListener
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditItems

// Runs one of several screen callbacks, chosen by kind.
class DispatchLambda(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 ignores p0, and the history to register comes from payload instead.
                val fragment = owner as NorvoRioRegisterTopFragment
                val history = payload as DiagramHistory
                fragment.registerViewModel.registerNorvoRio(history)
            }
            1 -> {
                // p0 is the search outcome, owner is the section to refill, and payload is the
                // fragment that handles taps on each POI row.
                val wrapped = p0 as AroundPoiResult
                val itemSection = owner as ItemSection
                val fragment = payload as MyStationRegisterTopFragment
                // Success gives one PoiItem per POI, all sharing the search location, and
                // Exception gives a single row with the error message; for example, three POIs
                // give three rows and a failure gives one.
                val items = when (wrapped) {
                    is AroundPoiResult.Success -> {
                        val result = wrapped.aroundPoiList
                        result.poiList.map { poi ->
                            PoiItem(poi, result.location, CallbackDispatcher(0, poi, fragment))
                        }
                    }

                    is AroundPoiResult.Exception -> {
                        val message = wrapped.errorMessage
                        listOf(CommonListItem(message))
                    }
                }
                // Groupie's update replaces the section's current rows with this list.
                itemSection.update(items)
            }
            2 -> {
                val sydeLiaResult = p0 as SydeLiaResult
                val pager = owner as ViewPager2
                val fragment = payload as SydeLiaListFragment
                val input = fragment.args.input
                // The adapter gets the search result together with the fragment's input args.
                pager.adapter = SydeLiaPagerAdapter(fragment, input, sydeLiaResult)
                // Keeps one page on each side of the current page built.
                pager.offscreenPageLimit = 1
                // Opens on the page whose index equals the ordinal of the current display mode,
                // jumping without smooth scroll; a mode with ordinal 1 opens the second page.
                pager.setCurrentItem(fragment.viewModel.displayModeState.value.ordinal, false)
                val tab = fragment.binding.tabLayout
                // The mediator must attach after the adapter is set, because attach throws when
                // the pager has no adapter; SydeLiaTabHelper is the strategy that sets up each
                // tab.
                TabLayoutMediator(tab, pager, SydeLiaTabHelper(fragment)).attach()
                // This listener is added alongside the mediator's own syncing of tabs and pages.
                tab.addOnTabSelectedListener(SydeLiaTabListener(fragment))
            }
            3 -> {
                // Only Pair is checked at runtime because of type erasure, so a wrong element type
                // inside the pair fails later, where it is used.
                val input = p0 as Pair<MyPoi, List<MyPoiFolder>>
                val itemSection = owner as ItemSection
                val fragment = payload as MyPoiEditFragment
                val data = input.first
                val existingFolders = input.second
                // The name, address and note rows allow 40 characters. The phone row allows 16.
                // Only the name may not be left empty.
                val nameItem = MyPoiEditItems.Item.Input(
                    sourceString = data.poi.name,
                    titleRes = 2131952220,
                    placeHolderStringRes = 2131952219,
                    maxLength = 40,
                    allowEmpty = false,
                )
                val addressItem = MyPoiEditItems.Item.Input(
                    sourceString = data.poi.addressName,
                    titleRes = 2131952215,
                    placeHolderStringRes = 2131952214,
                    maxLength = 40,
                    allowEmpty = true,
                )
                val phoneItem = MyPoiEditItems.Item.Input(
                    sourceString = data.poi.phone,
                    titleRes = 2131952224,
                    placeHolderStringRes = 2131952223,
                    maxLength = 16,
                    allowEmpty = true,
                )
                var folderName = data.folderName.value

                // Without a folder of its own, the first folder is preselected
                if (folderName.isEmpty()) {
                    // With no folders at all, the name stays empty and the folder row shows empty
                    // text.
                    folderName = existingFolders.getOrNull(0)?.name?.value ?: ""
                }
                val folderItem = MyPoiEditItems.Item.Select(folderName)
                // Unlike the other rows, the note row's tap opens a text-area dialog through the
                // fragment and hands its result to EventDispatcher. Each other row passes its item
                // to a separate callback object.
                val noteItem = MyPoiEditItems.Item.Input(
                    sourceString = data.note,
                    titleRes = 2131952222,
                    placeHolderStringRes = 2131952221,
                    maxLength = 40,
                    allowEmpty = true,
                )
                // List order is the on-screen row order. An empty input row shows its placeholder;
                // the folder row never does.
                val childItems = listOf(
                    CommonListEndIconItem(
                        nameItem.icon,
                        nameItem.text,
                        nameItem.title,
                        nameItem.isEmpty,
                        MultiActionCallback(2, fragment, nameItem),
                    ),
                    CommonListEndIconItem(
                        addressItem.icon,
                        addressItem.text,
                        addressItem.title,
                        addressItem.isEmpty,
                        ActionWithArgument(2, fragment, addressItem),
                    ),
                    CommonListEndIconItem(
                        phoneItem.icon,
                        phoneItem.text,
                        phoneItem.title,
                        phoneItem.isEmpty,
                        NodeListOrPhone(fragment, phoneItem, 1),
                    ),
                    CommonListEndIconItem(
                        folderItem.icon,
                        folderItem.text,
                        folderItem.title,
                        false,
                        FolderPickerAction(existingFolders, data, fragment, folderItem),
                    ),
                    CommonListEndIconItem(
                        noteItem.icon,
                        noteItem.text,
                        noteItem.title,
                        noteItem.isEmpty,
                    ) { fragment.showDialog(MapPreset.TEXT_AREA, 2131952222, noteItem) { EventDispatcher(fragment, 10)(it) } },
                )
                // Replaces every row of the section, so calling this again with new data rebuilds
                // all five rows.
                itemSection.update(childItems)
            }
            else -> {
                // Any kind other than 0 to 3 lands here: p0 is the builder being filled, owner is
                // the action, and payload is the navigation type passed to the animation setup.
                val builder = p0 as NavOptionsBuilder
                val action = owner as NavAction
                val type = payload as NavigationType
                builder.anim { RouteScreenActionHandler(type, 10)(this) }
                val opts = action.navOptions
                // Without nav options on the action, no popUpTo is set and only the animations
                // apply.
                if (opts != null) {
                    // Pops back to the action's popUpToId, handing the same options to
                    // UiEventHandler for the pop settings.
                    builder.popUpTo(opts.popUpToId) { UiEventHandler(opts, 10)(this) }
                }
            }
        }
        return Unit
    }
}
