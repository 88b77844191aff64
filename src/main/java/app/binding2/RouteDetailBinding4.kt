/*
 * Keeps a route detail toolbar in step with a RouteDetailViewModel. setDetail and uiState LiveData
 * changes set bits in mDirtyFlags and request a rebind, and executeBindings later reads those bits
 * to decide which views to update. Any of bits 1, 2 or 4 refreshes the toolbar's title, subtitle
 * and navigation icon, while the inset padding on secondList is applied only on the bit 4 pass
 * that invalidateAll starts.
 */
package app.binding2

import app.adapters.bindInsetPadding
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import app.ui.image.DrawableValue

class RouteDetailBinding4(
    bindingComponent: Any?,
    root: View,
    rootLayout: ConstraintLayout?,
    listView: RecyclerView?,
    secondList: RecyclerView?,
    toolbar: MaterialToolbar?) :
    RouteDetailBinding3(bindingComponent, root, rootLayout, listView, secondList, toolbar) {

    /**
     * Bit 1 means the observed uiState LiveData changed, bit 2 means a new detail was set, and bit
     * 4 marks a full invalidation; every read and write is made while holding this binding's lock.
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    override fun setDetail(detail: RouteDetailViewModel?) {
        this.detail = detail
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        // Copying and clearing the flags in one locked step means any change that arrives while
        // the views are being updated sets fresh bits and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val detail = this.detail
        // Mask 7 covers all three bits; for example, setDetail alone leaves flags at 2, so
        // uiStateDirty is 2 and the toolbar is rebound while the padding step is skipped.
        val uiStateDirty = 7L and dirtyFlags
        var drawable: Drawable? = null
        val navigationIcon: DrawableValue.Resource?
        val title: String?
        val subTitle: String?
        if (uiStateDirty != 0L) {
            val uiState = detail?.uiState
            // Registering the LiveData under local id 0 is what later routes its changes into
            // onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, uiState)
            val uiModel = uiState?.value
            navigationIcon = uiModel?.navigationIcon
            val titleText = uiModel?.title
            val subTitleText = uiModel?.subTitle
            title = titleText?.resolve(root.context)
            subTitle = subTitleText?.resolve(root.context)
        }
        else {
            subTitle = null
            navigationIcon = null
            title = null
        }
        if (dirtyFlags and 4L != 0L) {
            secondList.bindInsetPadding(null, true, true, null)
        }
        if (uiStateDirty != 0L) {
            // A null icon leaves drawable null, so setNavigationIcon(null) removes any icon set on
            // an earlier pass.
            if (navigationIcon != null) {
                drawable = navigationIcon.resolveDrawable(toolbar.context)
            }
            toolbar.setNavigationIcon(drawable)
            toolbar.setSubtitle(subTitle)
            toolbar.setTitle(title)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Only field 0 of slot 0, the uiState LiveData, counts: it adds bit 1 and returns true so a
     * rebind follows; any other pair returns false.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            26 -> {
                // Id 26 is the same id that setDetail passes to notifyPropertyChanged; any other
                // id returns false.
                setDetail(variable as RouteDetailViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {

        // Binding indexes of views that have an id but no binding expression
        @JvmField
        val viewIdIndex: SparseIntArray? = SparseIntArray().apply {
            put(R.id.list, 3)
        }
    }
}
