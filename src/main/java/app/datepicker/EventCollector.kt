/*
 * For each emitted TimeCondition, sends it as a fragment result to the destination named in the
 * navigation arguments, then pops the back stack to close the dialog.
 */
package app.datepicker

import androidx.navigation.fragment.findNavController
import app.navigation.sharedflow.FragmentResultSender
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector<T>(
    private val fragment: DateTimePickerDialogFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as TimeCondition

        // The result is sent before the pop, and a value that is not a TimeCondition fails the
        // cast above before either step.
        fragment.sendResult(fragment.navArgs.input.receiverDestinationId, value, fragment)

        fragment.findNavController().popBackStack()
    }
}
