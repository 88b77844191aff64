/*
 * Implements the data binding for a history row by hand: setting an item marks the binding dirty
 * and requests a rebind, and executeBindings later copies the item's icon, texts and visibility
 * into the views. A long of dirty flags, guarded by synchronizing on the binding, records what
 * changed. Bit 1 is set by setItem and bit 2 by invalidateAll, and views are updated only when
 * either is set. The public constructor maps the row's views and schedules the first full bind.
 */
package bindings.history

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.adapters.bindDrawableValue
import app.adapters.bindLayoutHeight
import app.adapters.bindLayoutWidth
import app.adapters.bindText
import app.adapters.bindImage
import app.adapters.setGoneUnless
import app.style.TextValue
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.menu.history.HistoryItemIcon

class HistoryItemBinding2(
    root: View,
    icon: ImageView,
    mainText: TextView,
    subText: TextView,
    bindingComponent: Any?
) : HistoryItemBinding(
root,icon,mainText,subText,bindingComponent) {

    override fun setItem(item: HistoryItem.Presentable?) {
        // The item is stored before the flag is raised, so the bind requested below reads the new
        // value.
        this.item=item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        // 24 is the same variable id that setVariable routes to setItem.
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    private var dirtyFlags = 0L

    /**
     * Maps the row's views (a count of 5 gives indices 0 to 4; the end icon at 4 is not kept) and
     * schedules the full first bind.
     */
    constructor(component: DataBindingComponent?, root: View) :
        this(root, mapBindings(component, root, 5, null, viewIdMap), component)

    private constructor(root: View, bindings: Array<Any?>, component: DataBindingComponent?) :
        this(root, bindings[1] as ImageView, bindings[2] as TextView, bindings[3] as TextView, component) {
        // Every bit is marked dirty first; invalidateAll below then replaces this with 2, which
        // still passes the mask 3 check.
        dirtyFlags = -1L
        // Only the views stored in the binding, plus the root, have their tags cleared.
        icon.tag = null
        title.tag = null
        (bindings[0] as View).tag = null
        subtitle.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings():Boolean {
        synchronized(this) {
            if(this.dirtyFlags!=0L) {
                return true
            }}
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not combined with pending bits; both 1 and 2 fall inside the mask 3 that
            // executeBindings checks, so either yields the same full bind.
            dirtyFlags = 2L
        }
        super.requestRebind()
    }

    protected override fun executeBindings() {
        val dirtyFlags:Long
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setItem arriving during the
            // bind sets them again and requests another pass.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val item=this.item
        var mainTextValue:TextValue? = null
        var hasSubText = false
        var subTextValue:TextValue? = null
        var itemIcon:HistoryItemIcon? = null
        var hasIcon = false
        // With a null item the values keep their defaults: the icon and subtitle are hidden and
        // the title is bound to null.
        if((dirtyFlags and 3L)!=0L && item!=null) {
            mainTextValue = item.mainText
            hasSubText = item.hasSubText()
            subTextValue = item.subText
            itemIcon = item.icon
            hasIcon = item.hasIcon()
        }
        if((dirtyFlags and 3L)!=0L) {
            this.icon.setGoneUnless(hasIcon)
            val imageView = this.icon
            // A null icon leaves the image and its size as they were; only the visibility set
            // above applies.
            if(itemIcon!=null) {
                when(itemIcon) {
                    is HistoryItemIcon.WithUrl ->
                        imageView.bindImage(itemIcon.url,
                            errorDrawableValue = itemIcon.errorDrawableValue)
                    is HistoryItemIcon.WithDrawableValue ->
                        imageView.bindDrawableValue(itemIcon.icon)
                }
                // アイコンの幅と高さを同じサイズにそろえる
                val dimension = imageView.resources.getDimension(itemIcon.sizeRes)
                imageView.bindLayoutWidth(dimension)
                imageView.bindLayoutHeight(dimension)
            }
            this.title.bindText(mainTextValue)
            this.subtitle.setGoneUnless(hasSubText)
            this.subtitle.bindText(subTextValue)
        }
    }

    override fun onFieldChange(
        localFieldId:Int, `object`:Any?,
        fieldId:Int
    ):Boolean {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false
    }

    override fun setVariable(variableId:Int, value:Any?):Boolean {
        return when(variableId) {
            24->{
                setItem(value as HistoryItem.Presentable?)
                true
            }
            else -> false
        } // end of when
    }

    companion object {
        @JvmField
        val viewIdMap = SparseIntArray()

        init {
            viewIdMap.put(2131296561,
                4)
        }
    }
}
