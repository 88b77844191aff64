/*
 * Binds an image-pager layout: the constructor maps the inflated views into five slots, hands them
 * to the base class and forces a first full bind. Changes arrive as bits in the invalidateAll
 * field: bit 1 when the toolbar binding reports a change, bit 2 from setImage and bit 4 from
 * invalidateAll(). executeBindings consumes these bits. It passes the model's multiple-images flag
 * to the FrameLayout's visibility and applies inset margins and padding only on a full
 * invalidation. The included toolbar is invalidated, rebound and given the lifecycle owner
 * together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.result.image.PoiImageUiModel;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ImagePagerBindingImpl extends ImagePagerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout mboundView2;
    /**
     * Dirty bits. Starting at -1 marks everything dirty until the constructor's invalidateAll()
     * replaces the value with 4.
     */
    public long invalidateAll = -1L;

    public ImagePagerBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private ImagePagerBindingImpl(final View view, final DataBindingComponent component, final Object[] mapBindings) {
        // Slots from mapBindings are 1 pager, 2 FrameLayout, 3 toolbar and 4 indicator; the super
        // constructor takes pager, indicator and toolbar in that order.
        super(component, view, (ViewPager2) mapBindings[1], (ScrollingPagerIndicator) mapBindings[4], (ToolbarBinding) mapBindings[3]);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        this.mboundView2 = (FrameLayout) mapBindings[2];
        this.mboundView2.setTag(null);
        this.pager.setTag(null);
        // Registering the toolbar as a contained binding makes it a child of this binding.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        // The first full invalidation makes the initial pass apply insets and the image state.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long invalidateAll;
        // Flags are copied and cleared under the lock, so any change arriving during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            invalidateAll = this.invalidateAll;
            this.invalidateAll = 0L;
        }
        final PoiImageUiModel image = this.image;
        // 0x6 selects bit 2 (setImage) and bit 4 (full rebind). Example: after setImage alone the
        // flags are 2, so visibility is recomputed but the 0x4 check below skips the insets.
        final long imageDirty = 0x6L & invalidateAll;
        // A null image, or a pass where the image is not dirty, yields false.
        final boolean hasMultipleImages = imageDirty != 0x0L && image != null ? image.getHasMultipleImages() : false;
        if (imageDirty != 0x0L) {
            ViewBindingsKt.setGoneUnless(this.mboundView2, hasMultipleImages);
        }
        // Insets are applied only on a full invalidation, which happens once after construction
        // unless invalidateAll() is called again.
        if ((invalidateAll & 0x4L) != 0x0L) {
            final FrameLayout mboundView2 = this.mboundView2;
            final Boolean applyInset = Boolean.TRUE;
            ViewBindingsKt.bindInsetMargins(mboundView2, null, applyInset, null);
            ViewBindingsKt.bindInsetPadding(this.pager, null, applyInset, null, null);
        }
        // The toolbar runs its own pending bindings on every pass, even when this binding had no
        // dirty bits.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A binding counts as pending if its own flags are nonzero or if the included toolbar
            // is pending.
            if (this.invalidateAll != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: earlier bits are replaced by 4, which still covers
            // the image through the 0x6 mask.
            this.invalidateAll = 4L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        // Only local field 0, the toolbar, is observed here.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding binding = (ToolbarBinding) object;
        // fieldId 0 signals a whole-object change and sets bit 1. No check in executeBindings
        // reads that bit, but the nonzero flags still make the binding pending.
        if (fieldId == 0) {
            synchronized (this) {
                this.invalidateAll |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar observes LiveData with the same owner.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean setImage = true;
        // Only variable id 24 is accepted; any other id returns false to tell the caller it was
        // not handled.
        if (24 == variableId) {
            this.setImage((PoiImageUiModel) variable);
        } else {
            setImage = false;
        }
        return setImage;
    }

    @Override
    public final void setImage(@Nullable final PoiImageUiModel image) {
        this.image = image;
        synchronized (this) {
            // Bit 2 marks the image dirty. notifyPropertyChanged uses the same id 24 that
            // setVariable accepts.
            this.invalidateAll |= 2L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    static {
        // Includes the toolbar layout under root slot 0 at slot 3.
        sIncludes.setIncludes(0, new String[] { "uicommon_component_toolbar" }, new int[] { 3 }, new int[] { 2131493174 });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297118, 4);
    }
}
