/*
 * Binds a shade-map control layout to a ShadeMapViewModel. A text view shows the current value of
 * the view model's shade map state LiveData, and a click on the toggle button launches a
 * back-button coroutine in the view model's scope. Dirty bits 0x1 (the LiveData, local field 0),
 * 0x2 (setViewModel) and 0x4 (invalidateAll) decide what executeBindings refreshes. The
 * constructor maps eight view slots, clears their tags and calls invalidateAll, so the first pass
 * attaches the listener and the padding.
 */
package app.databinding3;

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
import androidx.lifecycle.ViewModelKt;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.map.ui.ShadeMapBackButtonCoroutine;
import app.map.ui.ShadeMapViewModel;
import app.style.TextValue;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.map.ShadeMapSliderView;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;
import com.lanretix.naviwalkplus.mapui.widget.compass.CompassView;

import ui.click.PositionClickListener;

public final class ShadeMapCompassBinding extends ShadeMapControlBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Maps view ids to slots 3 to 7 for views without binding expressions; slots 0 to 2 are the
     * bound views.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    @Nullable
    public final PositionClickListener mCallback5;

    @NonNull
    public final ConstraintLayout mboundView0;

    @NonNull
    public final TextView mboundView2;

    public long mDirtyFlags;

    static {
        viewsWithIds = new SparseIntArray();
        ShadeMapCompassBinding.viewsWithIds.put(2131296508, 3);
        ShadeMapCompassBinding.viewsWithIds.put(2131296540, 4);
        ShadeMapCompassBinding.viewsWithIds.put(2131297428, 5);
        ShadeMapCompassBinding.viewsWithIds.put(2131297330, 6);
        ShadeMapCompassBinding.viewsWithIds.put(2131297331, 7);
    }

    public ShadeMapCompassBinding(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Maps the root into eight slots with no included layouts.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, null, ShadeMapCompassBinding.viewsWithIds));
    }

    private ShadeMapCompassBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slot 1 is the toggle button and slot 7 the slider view handed to the superclass.
        super(dataBindingComponent, view, (MaterialButton) array[1], (ShadeMapSliderView) array[7]);
        final CompassView compassView = (CompassView) array[3];
        final CurrentLocationView currentLocationView = (CurrentLocationView) array[4];
        final LinearLayout sliderContainer = (LinearLayout) array[6];
        final LinearLayout panelLayout = (LinearLayout) array[5];
        this.mDirtyFlags = -1L;
        this.toggleButton.setTag(null);
        (this.mboundView0 = (ConstraintLayout) array[0]).setTag(null);
        (this.mboundView2 = (TextView) array[2]).setTag(null);
        this.setRootTag(view);
        // This is the only callback, with position 1, so onItemClick ignores the position.
        this.mCallback5 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(final int n) {
        // Does nothing without a view model; otherwise the coroutine is launched in that view
        // model's own scope, so its lifetime is tied to that scope.
        final ShadeMapViewModel mviewModel = this.mviewModel;
        if (mviewModel != null) {
            app.coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(mviewModel), null, null, (scope, continuation) -> new ShadeMapBackButtonCoroutine(mviewModel).run(continuation), 3);
        }
    }

    @Override
    public final void setViewModel(@Nullable final ShadeMapViewModel mviewModel) {
        // Sets bit 0x2 so the next pass re-reads and re-registers the shade map state, then
        // notifies property id 26 and requests a rebind.
        this.mviewModel = mviewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ShadeMapViewModel mviewModel = this.mviewModel;
        // Mask 0x7 refreshes the text on any change: a new LiveData value, a new view model or a
        // full invalidation. Example: flags 0x1 after a LiveData update rebind only the text and
        // skip the 0x4 block.
        final long textDirty = 0x7L & mDirtyFlags;
        TextValue value;
        if (textDirty != 0x0L) {
            LiveData<TextValue> shadeMapState;
            if (mviewModel != null) {
                shadeMapState = mviewModel.getShadeMapState();
            }
            else {
                shadeMapState = null;
            }
            // Registering as local field 0 makes later value changes call onFieldChange with n
            // equal to 0; a null LiveData removes the registration.
            this.updateLiveDataRegistration(0, shadeMapState);
            if (shadeMapState != null) {
                value = shadeMapState.getValue();
            }
            else {
                value = null;
            }
        }
        else {
            value = null;
        }
        // The listener and the inset padding are applied only on full invalidation, as neither
        // depends on the view model.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.toggleButton.setOnClickListener(this.mCallback5);
            ViewBindingsKt.bindInsetPadding(this.mboundView0, Boolean.TRUE, Boolean.TRUE, null, null);
        }
        if (textDirty != 0x0L) {
            TextBindingsKt.bindText(this.mboundView2, value);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // There are no included bindings here, so only this binding's own flags decide.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x4, which falls inside the 0x7 text mask, so the next pass
            // does everything.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b2 = false;
        if (n != 0) {
            return false;
        }
        final LiveData liveData = (LiveData) o;
        if (n2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                b2 = true;
            }
        }
        return b2;
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (26 == n) {
            this.setViewModel((ShadeMapViewModel) o);
        }
        else {
            b = false;
        }
        return b;
    }
}
