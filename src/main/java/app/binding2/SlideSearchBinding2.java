/*
 * Binds a SlideRouteSearchViewModel onto the slide search screen, observing three of the model's
 * LiveData values separately. Each LiveData has a local field slot (0 start point, 1 goal point, 2
 * via points) and its own dirty bit (0x1, 0x2, 0x4), while setSlideSearch sets 0x8 and
 * invalidateAll sets 0x10. executeBindings re-reads only the groups whose own bit, 0x8 or 0x10 is
 * set, re-registers their observers and writes the matching views. Window inset padding is applied
 * only on 0x10. The constructors collect the views from the inflated layout and end with
 * invalidateAll, so the first pass is scheduled on construction.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchViewModel;

import java.util.List;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.TextValue;
import app.ui.view.TransitBindingAdapters;

public final class SlideSearchBinding2 extends SlideSearchBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // View ids mapped to slots 5 to 7 of the eight-entry array built in the public
        // constructor; slots 5 and 7 feed the toolbar and the plain View passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297519, 5);
        sViewsWithIds.put(2131297328, 6);
        sViewsWithIds.put(2131296761, 7);
    }
    /**
     * The root view from slot 0, kept in this class rather than the superclass; it receives the
     * inset padding on a full invalidation.
     */
    @NonNull
    public final ConstraintLayout container;

    public SlideSearchBinding2(@NonNull View view, @Nullable DataBindingComponent component) {
        // mapBindings gathers 8 views from the layout into an array indexed by slot, with no
        // included layouts, and the private constructor then unpacks that array.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds));
    }
    private SlideSearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot's cast must match the view type in the layout; a different type at any slot
        // throws ClassCastException here.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[1],
            (View) bindings[7], (RecyclerView) bindings[4],
            (MaterialToolbar) bindings[5], (LinearLayout) bindings[2]
            );
        // Clearing the tags removes the markers that data binding layout processing puts on bound
        // views, and setRootTag then links root to this binding.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.resultList.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        // The all-ones starting value of mDirtyFlags is replaced here by 0x10, and requestRebind
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment discards pending bits, which is harmless because 0x10 is inside every
                // mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 matches the id that setSlideSearch passes to notifyPropertyChanged; any other id
        // returns false.
        if (26 == variableId) {
            setSlideSearch((SlideRouteSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSlideSearch(@Nullable SlideRouteSearchViewModel SlideSearch) {
        this.mSlideSearch = SlideSearch;
        synchronized(this) {
            // 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new model re-reads and
            // re-registers all three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, which
        // is why each case can cast to that slot's LiveData type.
        switch (localFieldId) {
            case 0 :
                return onChangeSlideSearchStartPoint((LiveData<TextValue>) object, fieldId);
            case 1 :
                return onChangeSlideSearchGoalPoint((LiveData<TextValue>) object, fieldId);
            case 2 :
                return onChangeSlideSearchViaPoints((LiveData<List<TextValue>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSlideSearchStartPoint(LiveData<TextValue> SlideSearchStartPoint, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the bit and returns true so the base
        // class schedules a rebind; other ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSlideSearchGoalPoint(LiveData<TextValue> SlideSearchGoalPoint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSlideSearchViaPoints(LiveData<List<TextValue>> SlideSearchViaPoints, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a LiveData change arriving during the pass
            // sets a new bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<TextValue> slideSearchStartPoint = null;
        SlideRouteSearchViewModel slideSearch = mSlideSearch;
        TextValue slideSearchGoalPointGetValue = null;
        TextValue slideSearchStartPointGetValue = null;
        LiveData<List<TextValue>> slideSearchViaPoints = null;
        LiveData<TextValue> slideSearchGoalPoint = null;
        List<TextValue> slideSearchViaPointsGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers a start point change, a new model or a full invalidation. For example,
            // when the goal point emits, onFieldChange sets 0x2; 0x2 & 0x19 and 0x2 & 0x1c are
            // zero, so only the 0x1a block re-reads and binds the goal point.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (slideSearch != null) {
                        // read slideSearch.startPoint
                        slideSearchStartPoint = slideSearch.getStartPoint();
                    }
                    // Registration runs even when the LiveData is null, so slot 0 always follows
                    // the current model, and a null model leaves nothing observed there.
                    updateLiveDataRegistration(0, slideSearchStartPoint);


                    // getValue can be null before the LiveData holds a value, and the view then
                    // gets null text.
                    if (slideSearchStartPoint != null) {
                        // read slideSearch.startPoint.getValue()
                        slideSearchStartPointGetValue = slideSearchStartPoint.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (slideSearch != null) {
                        // read slideSearch.goalPoint
                        slideSearchGoalPoint = slideSearch.getGoalPoint();
                    }
                    updateLiveDataRegistration(1, slideSearchGoalPoint);


                    if (slideSearchGoalPoint != null) {
                        // read slideSearch.goalPoint.getValue()
                        slideSearchGoalPointGetValue = slideSearchGoalPoint.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (slideSearch != null) {
                        // read slideSearch.viaPoints
                        slideSearchViaPoints = slideSearch.getViaPoints();
                    }
                    updateLiveDataRegistration(2, slideSearchViaPoints);


                    if (slideSearchViaPoints != null) {
                        // read slideSearch.viaPoints.getValue()
                        slideSearchViaPointsGetValue = slideSearchViaPoints.getValue();
                    }
            }
        }
        // titleText shows the goal point, while subtitleText below shows the start point.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextBindingsKt.bindText(this.titleText, slideSearchGoalPointGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextBindingsKt.bindText(this.subtitleText, slideSearchStartPointGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // These run only on a full invalidation, never on model or LiveData changes; the
            // container and resultList receive true at different argument positions of
            // bindInsetPadding.
            ViewBindingsKt.bindInsetPadding(this.container, true, null, null, null);
            ViewBindingsKt.bindInsetPadding(this.resultList, null, true, true, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // footer receives the via point list, which is null when the model, its LiveData or
            // the LiveData value is missing.
            TransitBindingAdapters.bindViaList(this.footer, slideSearchViaPointsGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): slideSearch.startPoint
        flag 1 (0x2L): slideSearch.goalPoint
        flag 2 (0x4L): slideSearch.viaPoints
        flag 3 (0x8L): slideSearch
        flag 4 (0x10L): null
    flag mapping end*/
}
