/*
 * Fills one route history row from the bound HistoryItem.Route. setRowItem and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits, reads six
 * values from the route's base UI model and writes them to the views through binding adapters.
 * Nothing is observed, so a rebind happens only after setRowItem, setVariable or invalidateAll.
 */
package bindings.history;

import app.ui.routemodel.RouteHistoryListItemBaseUiModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;

import app.style.TextValue;

import app.ui.image.DrawableValue;

import com.lanretix.naviwalkplus.menu.history.HistoryItem;

public final class HistoryRowBindingImpl extends HistoryRowBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means rowItem was set and bit 2 means a full rebind; executeBindings acts when either
     * is present, using mask 3.
     */
    public long mDirtyFlags;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's own flags count.
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 2, which 2 & 3 still matches, so every view is refreshed.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so every field-change callback is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HistoryItem.Route routeItem = this.rowItem;
        // These are the values used when the route or its UI model is null: no texts, no icon and
        // false for the section flag.
        boolean z = false;
        DrawableValue drawableValue = null;
        String str = null;
        TextValue textValue = null;
        TextValue textValue4 = null;
        String str2 = null;
        // The first block only gathers values and the second writes them, so a null route still
        // resets every view.
        if ((j & 3) != 0) {
            RouteHistoryListItemBaseUiModel routeHistoryListItemBaseUiModel = routeItem != null ? routeItem.getBaseUiModel() : null;
            if (routeHistoryListItemBaseUiModel != null) {
                textValue4 = routeHistoryListItemBaseUiModel.getRouteMethodText();
                drawableValue = routeHistoryListItemBaseUiModel.getRouteMethodIcon();
                str = routeHistoryListItemBaseUiModel.getTitle();
                textValue = routeHistoryListItemBaseUiModel.getTime();
                z = routeHistoryListItemBaseUiModel.getHasUnUseSectionList();
                str2 = routeHistoryListItemBaseUiModel.getUnUseSectionListText();
            }
        }
        if ((j & 3) != 0) {
            // The pairings are: distanceText gets getUnUseSectionListText, dateText the title,
            // titleText the route-method text and detailText the time.
            TextViewBindingAdapter.setText(this.distanceText, str2);
            // rootLayout's visibility follows getHasUnUseSectionList; with no route, false is
            // passed.
            ViewBindingsKt.setGoneUnless(this.rootLayout, z);
            TextViewBindingAdapter.setText(this.dateText, str);
            ImageBindingsKt.bindDrawableValue(this.iconImage, drawableValue);
            TextBindingsKt.bindText(this.titleText, textValue4);
            TextBindingsKt.bindText(this.detailText, textValue);
        }
    }

    @Override
    public void setRowItem(@Nullable HistoryItem.Route routeItem) {
        this.rowItem = routeItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 24 is the variable id that setVariable matches.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (24 != i) {
            return false;
        }
        setRowItem((HistoryItem.Route) obj);
        return true;
    }

    public HistoryRowBindingImpl(Object obj, View view, TextView textView, ConstraintLayout constraintLayout, TextView textView2, ImageView imageView, TextView textView3, TextView textView4) {
        super(obj, view, textView, constraintLayout, textView2, imageView, textView3, textView4);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131296561, 7);
        sViewsWithIds.put(2131297236, 8);
        sViewsWithIds.put(2131297233, 9);
        sViewsWithIds.put(2131297235, 10);
    }

    public HistoryRowBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // A count of 11 gives indices 0 to 10. Index 10 is the highest slot mapped.
        this(component, view, mapBindings(component, view, 11, null, sViewsWithIds));
    }

    private HistoryRowBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The constructor receives six of the mapped views; slots 7 to 10 are not kept.
        this(component, view, (TextView) bindings[1], (ConstraintLayout) bindings[5], (TextView) bindings[6], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        // Overwrites the flags after the delegated constructor has run; invalidateAll then narrows
        // them to 2.
        this.mDirtyFlags = -1L;
        // Clears the tag on each mapped view, including the root's inner layout in slot 0.
        this.distanceText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
