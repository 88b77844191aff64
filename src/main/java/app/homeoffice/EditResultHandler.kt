package app.homeoffice

import app.nav.navigateUp
import app.navigation.sharedflow.FragmentResultSenderDefaults
import app.navresult.EditResult
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment

class EditResultHandler(
    private val fragment: MyPoiEditFragment,
    private val editResult: EditResult
) : (UiEvent) -> Unit {
    
    /**
     * The event itself is ignored. The result is sent before navigating up, and navigation happens
     * even when no receiver is set.
     */
    override fun invoke(event: UiEvent) {
        // Send result to the receiver destination, if there is one
        val args = fragment.navArgs.value.input
        args.receiverDestinationId?.let { destinationId ->
            FragmentResultSenderDefaults.send(destinationId, editResult, fragment)
        }
        
        // Navigate back
        fragment.navigateUp()
    }
}
