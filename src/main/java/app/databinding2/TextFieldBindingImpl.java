/*
 * Binds two inputs to two text views. The String text is formatted into a string resource for the
 * title, and the TextValue content goes to the value view. setContent sets dirty bit 0x1, setText
 * sets 0x2, and invalidateAll sets 0x4. executeBindings swaps the flags out under the lock and
 * updates only the views whose mask matches, so a content change leaves the title untouched. The
 * public two-argument constructor finds the views through mapBindings with idMap and starts the
 * first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.TextBindingsKt;
import app.style.TextValue;

public final class TextFieldBindingImpl extends TextFieldBinding  {

    /**
     * Maps one view id to slot 3 of the mapBindings array, so that view is found by its id instead
     * of by a binding tag.
     */
    @Nullable
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(2131296791, 3);
    }
    // 0x1: content changed, 0x2: text changed, 0x4: rebind everything
    public long dirtyFlags;

    public TextFieldBindingImpl(Object bindingComponent, View root, TextView titleView,
            TextView valueView) {
        super(bindingComponent, root, titleView, valueView);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits in both masks below (0x6 and 0x5), so a full rebind refreshes both the
                // title and the value.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 and 19 are the binding ids of the content and text variables
        if (12 == variableId) {
            setContent((TextValue) variable);
        }
        else if (19 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable TextValue Content) {
        this.mContent = Content;
        synchronized(this) {
            // The content bit is OR-ed in, so a pending text or full-rebind bit survives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // The text bit is OR-ed in alongside any content bit, so both views update in one
            // pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextValue content = mContent;
        String text = mText;
        String titleText = null;

        // 0x6 means text change or full rebind. For example, flags 0x1 from setContent alone give
        // 0x1 & 0x6 = 0, so the title is not reformatted.
        if ((dirtyFlags & 0x6L) != 0) {
                // The text is passed as a format argument to a string resource fetched from the
                // root view's Context.
                titleText = getRoot().getContext().getString(2131951837, text);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        // 0x5 means content change or full rebind. Flags 0x2 from setText alone give 0x2 & 0x5 =
        // 0, so the value view keeps what it had.
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingsKt.bindText(this.valueView, content);
        }
    }

    public TextFieldBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // Four slots: root 0, title 1, value 2, and slot 3 filled through idMap.
        this(component, view, mapBindings(component, view, 4, null, idMap));
    }

    private TextFieldBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[0]).setTag(null);
        // The root is linked to this binding after the tags of the three tagged views are cleared;
        // then the first pass is queued.
        setRootTag(view);
        invalidateAll();
    }
}
