/*
 * Shows the diagram detail list for one day type by binding that day type and the parent
 * fragment's detail view model into the layout once the view exists.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import app.databinding5.DiagramDetailListBinding
import app.ui.support.ArgumentDelegate
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import ui.binding.viewBindingDelegate

@StabilityInferred(parameters = 0)
class DiagramDayFragment : HiltDiagramLayoutFragment() {
    private val binding: DiagramDetailListBinding by viewBindingDelegate()
    /**
     * The view model is scoped to the parent fragment, so it is shared with it;
     * requireParentFragment throws when there is no parent.
     */
    private val viewModel: DiagramDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val dayTypeArg by ArgumentDelegate(this)
    /**
     * Any argument that is not a DiagramDayType makes this cast throw when it is first read.
     */
    private val dayType: DiagramDayType get() = dayTypeArg as DiagramDayType

    companion object {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setDayType(dayType)
        binding.setDetail(viewModel)
    }
}
