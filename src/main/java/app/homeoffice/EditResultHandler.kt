/*
 * On a dialog callback, hands the edited POI to a waiting destination and then leaves the edit
 * screen; the event value itself is never read.
 */
package app.homeoffice

import app.nav.navigateUp
import app.navigation.sharedflow.FragmentResultSender.FragmentResultSenderDefaults
import app.poi.model.PoiItem
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment

class EditResultHandler(
    private val fragment: MyPoiEditFragment,
    private val editResult: PoiItem
) : (UiEvent) -> Unit {
    
    override fun invoke(event: UiEvent) {
        // Send result to the receiver destination, if there is one
        val args = fragment.args.input
        // A null receiverDestinationId skips sending the result, yet navigating up still happens.
        args.receiverDestinationId?.let { destinationId ->
            FragmentResultSenderDefaults.setResult(destinationId, editResult, fragment)
        }
        
        // Navigate back
        fragment.navigateUp()
    }
}
