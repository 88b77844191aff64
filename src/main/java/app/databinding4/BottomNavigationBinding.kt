/*
 * Binds a MainActivityViewModel to the bottom navigation layout. setVariable routes variable id 26
 * to setViewModel. Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the lock and does only the work they
 * select. Bit 0x1 marks a change of isUpdatingMemberStateView, 0x2 a new view model and 0x4 a full
 * invalidation; any of the three refreshes rootLayout visibility, while only 0x4 rebuilds the
 * bottom bar background.
 */
package app.databinding4

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import app.adapters.setGoneUnless
import app.route.ui.WaveShape
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanretix.naviwalkplus.MainActivityViewModel
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable

class BottomNavigationBinding(
    bindingComponent: Any?,
    root: View?,
    bottomNavigation: BottomNavigationView?,
    navigationContainer: ConstraintLayout?,
    fab: FloatingActionButton?,
    contentContainer: ConstraintLayout?
) : MainNavigationBinding(bindingComponent, root, bottomNavigation, navigationContainer, fab, contentContainer) {
    @JvmField
    var mDirtyFlags: Long = 0L

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (26 == variableId) {
            setViewModel(variable as MainActivityViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: MainActivityViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Setting 0x2 before the rebind makes the next executeBindings re-read
            // isUpdatingMemberStateView from the new view model and register it again in slot 0.
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x4 lies inside the 0x7 mask, so a full pass covers both
            // the visibility and the background work.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Slot 0 is the isUpdatingMemberStateView LiveData registered in executeBindings; the
            // handler reacts only to fieldId 0.
            0 -> return onChangeViewModelIsUpdatingMemberStateView(`object` as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelIsUpdatingMemberStateView(
        ViewModelIsUpdatingMemberStateView: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        var viewModelIsUpdatingMemberStateViewValue = false
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Clearing under the same lock the setters use means a bit set after this point is
            // kept for the next rebind and is not lost.
            mDirtyFlags = 0x0L
        }
        val viewModel = this.viewModel
        if (dirtyFlags and 0x7L != 0L) {
            var isUpdatingMemberStateView: LiveData<Boolean>? = null
            if (viewModel != null) {
                // read viewModel.isUpdatingMemberStateView
                isUpdatingMemberStateView = viewModel.isUpdatingMemberStateView
            }
            // Registering even a null LiveData replaces the earlier registration in slot 0, so a
            // LiveData from a previous view model stops driving onFieldChange.
            updateLiveDataRegistration(0, isUpdatingMemberStateView)
            // A null view model, a null LiveData or a null value all unbox to false, which hides
            // rootLayout.
            viewModelIsUpdatingMemberStateViewValue =
                safeUnbox(isUpdatingMemberStateView?.value)
        }
        // The shape uses only resources, not the view model, so it is built only on a full
        // invalidation.
        if (dirtyFlags and 0x4L != 0L) {
            // rounded background with a custom edge, filled with a color state list
            val bottomBar: View = this.bottomNavigation
            val builder = ShapeAppearanceModel.builder()
            builder.setAllCornerSizes(bottomBar.resources.getDimension(2131165282))
            val edgeDimension = bottomBar.resources.getDimension(2131165284)
            val edgeOffsetDimension = bottomBar.resources.getDimension(2131165283)
            // All corners take one dimension; the top edge is a WaveShape given the offset
            // dimension first and the other dimension second.
            builder.setTopEdge(WaveShape(edgeOffsetDimension, edgeDimension))
            val shapeModel = builder.build()
            val background = MaterialShapeDrawable(shapeModel)
            background.setFillColor(AppCompatResources.getColorStateList(bottomBar.context, 2131099795))
            bottomBar.background = background
        }
        if (dirtyFlags and 0x7L != 0L) {
            rootLayout.setGoneUnless(viewModelIsUpdatingMemberStateViewValue)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Each entry maps a view id to its index in the bindings array; these indexes start at
            // 3.
            sViewsWithIds.put(2131296879, 3)
            sViewsWithIds.put(2131296998, 4)
            sViewsWithIds.put(2131296713, 5)
            sViewsWithIds.put(2131297361, 6)
            sViewsWithIds.put(2131296874, 7)
            sViewsWithIds.put(2131296876, 8)
        }
    }
}
