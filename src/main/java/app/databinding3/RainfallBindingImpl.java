/*
 * Binds a MapRainfallViewModel to the rainfall layout. Its rainfallMode and timeLabel LiveData are
 * registered as local fields 0 and 1, so their updates reach onFieldChange. That sets a dirty bit,
 * and executeBindings then refreshes only the text view that depends on it. setViewModel and
 * invalidateAll set wider bits that fetch both LiveData again; a full rebind also attaches the
 * button listener and applies insets. Pressing the button launches the back-button coroutine on
 * the view model's scope.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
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
import app.coroutines.CoroutineLauncher;
import app.map.ui.MapRainfallBackButtonCoroutine;
import app.map.ui.MapRainfallViewModel;
import app.style.TextValue;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.map.RainfallSliderView;
import ui.click.PositionClickListener;

/**
 * レイアウトバインド実装
 */
public final class RainfallBindingImpl extends RainfallBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // There are no includes here. Views that have ids but no expressions go to slots 4 to 8,
        // and the constructor reads slot 8 as the rainfall slider.
        viewIds = new SparseIntArray();
        viewIds.put(2131296508, 4);
        viewIds.put(2131296540, 5);
        viewIds.put(2131297428, 6);
        viewIds.put(2131297330, 7);
        viewIds.put(2131297331, 8);
    }

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView detailText;

    @Nullable
    public final PositionClickListener refreshListener;

    /**
     * Bit 1 means rainfallMode changed, bit 2 timeLabel changed, bit 4 a new view model and bit 8
     * a full rebind. The initial -1 holds until the constructor's invalidateAll sets it to 8.
     */
    public long dirtyFlags = -1L;

    public RainfallBindingImpl(@NonNull View _root, @Nullable DataBindingComponent _bindingComponent) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, null, viewIds));
    }

    private RainfallBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, (MaterialButton) _views[1], (RainfallSliderView) _views[8]);
        button.setTag(null);
        container = (ConstraintLayout) _views[0];
        container.setTag(null);
        summaryText = (TextView) _views[2];
        summaryText.setTag(null);
        detailText = (TextView) _views[3];
        detailText.setTag(null);
        setRootTag(_root);
        refreshListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        // With no included bindings, only this binding's own flags decide whether work is pending.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The unchecked casts rely on executeBindings registering slot 0 only with
                // rainfallMode and slot 1 only with timeLabel.
                return onChangeViewModelRainfallMode((LiveData<TextValue>) observable, fieldId);
            case 1:
                return onChangeViewModelTimeLabel((LiveData<TextValue>) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelRainfallMode(LiveData<TextValue> rainfallMode, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelTimeLabel(LiveData<TextValue> timeLabel, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = true;
        if (26 == variableId) {
            setViewModel((MapRainfallViewModel) value);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(@Nullable MapRainfallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MapRainfallViewModel viewModel = this.viewModel;
        TextValue rainfallModeMessage = null;
        LiveData<TextValue> rainfallMode = null;
        LiveData<TextValue> timeLabel = null;
        TextValue timeLabelMessage = null;
        // 0xf is any of the four bits. 0xd is bits 8, 4 and 1 for rainfallMode, and 0xe is bits 8,
        // 4 and 2 for timeLabel, so each LiveData is fetched again only when it or the whole view
        // model changed.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                if (viewModel != null)
                    rainfallMode = viewModel.getRainfallMode();
                // Registering on every fetch, even with null, keeps slot 0 pointed at the LiveData
                // of the current view model.
                updateLiveDataRegistration(0, rainfallMode);
                if (rainfallMode != null)
                    rainfallModeMessage = rainfallMode.getValue();
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (viewModel != null)
                    timeLabel = viewModel.getTimeLabel();
                updateLiveDataRegistration(1, timeLabel);
                if (timeLabel != null)
                    timeLabelMessage = timeLabel.getValue();
            }
        }
        if ((dirtyFlags & 8L) != 0L) {
            this.button.setOnClickListener(refreshListener);
            ViewBindingsKt.bindInsetPadding(container,true, true, null, null);
        }
        // For example, when timeLabel emits, onFieldChange sets bit 2. Since 2 & 0xe is 2 but 2 &
        // 0xd is 0, only summaryText is rebound and detailText keeps its text.
        if ((dirtyFlags & 0xeL) != 0L)
            TextBindingsKt.bindText(summaryText, timeLabelMessage);
        // detailText shows the rainfall mode text, and receives null when there is no view model
        // or no current value.
        if ((dirtyFlags & 0xdL) != 0L)
            TextBindingsKt.bindText(detailText, rainfallModeMessage);
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId) {
        // Only one listener exists, so sourceId is ignored. The coroutine is launched only while a
        // view model is set, and is tied to that view model's viewModelScope.
        MapRainfallViewModel viewModel = this.viewModel;
        if (viewModel != null)
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, (scope, continuation) -> new MapRainfallBackButtonCoroutine(viewModel).run(continuation), 3);
    }

}
