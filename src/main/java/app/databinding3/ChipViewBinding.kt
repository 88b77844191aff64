/*
 * Data-binding class for a single Chip list item that shows a category model's label text and
 * icon. Setting the model or invalidating sets bits in dirtyFlags under the object's lock and then
 * requests a rebind. executeBindings later snapshots and clears those bits, then pushes the
 * model's labelRes and iconRes into the chip.
 */
package app.databinding3

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.poicategory.MapTopCategoryUiModel
import com.google.android.material.chip.Chip

class ChipViewBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
) : ListItemBinding(bindingComponent, root, 0) {
    val chip: Chip
    /**
     * Bit 0x1 means the model changed and 0x2 means a full rebind; the initial -1 sets every bit
     * until invalidateAll in init replaces it with 2.
     */
    var dirtyFlags = -1L
    override fun setViewModel(viewModel: MapTopCategoryUiModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    init {
        // One binding slot is mapped and index 0 is the chip; the chip's tag is cleared and the
        // root tagged before invalidateAll schedules the first full bind.
        val map = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)
        chip = map[0] as Chip
        chip.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = viewModel
        var iconRes: Int? = null
        var labelRes = 0
        // Both change bits share the 0x3 mask: after setViewModel the flags are 0x1 and after
        // invalidateAll they are 0x2, and either gives a nonzero result that triggers the chip
        // update.
        val dirtyFlagsForViewModelIconRes = dirtyFlags and 0x3L
        if (dirtyFlagsForViewModelIconRes != 0L && viewModel != null) {
            iconRes = viewModel.iconRes
            labelRes = viewModel.labelRes
        }
        if (dirtyFlagsForViewModelIconRes != 0L) {
            chip.setText(labelRes)
            // When the model supplies no icon, the chip keeps whatever icon it already had.
            if (iconRes != null) {
                chip.setChipIconResource(iconRes)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, so a pending 0x1 bit is dropped; 0x2 alone still passes
            // the 0x3 mask in executeBindings.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any, fieldId: Int): Boolean {
        return false
    }

    /**
     * Returns true only for variable id 24, which is routed to setViewModel; any other id is
     * ignored and reported as unhandled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variable = variableId
        // 24 is the binding id of the viewModel variable
        if (24 == variable) {
            setViewModel(value as MapTopCategoryUiModel?)
            variable = 1
        } else {
            variable = 0
        }
        return variable != 0
    }

}
