/*
 * Keeps the stop-station list screen in step with a SydeLiaListViewModel: each observed LiveData
 * and the view model itself own one bit in mDirtyFlags, the onChange handlers and setViewModel set
 * those bits, and executeBindings later takes the flags, clears them and pushes only the affected
 * values into the views. Bit 4096 means everything is stale; invalidateAll sets it, and only a
 * pass carrying it attaches the three IndexClickListener instances. Clicks come back through
 * onIndexSelected, where index 1 refetches the current train and indexes 2 and 3 step to the
 * previous or next train, update targetTrainState and send a tap analytics event. The included
 * toolbar and loading bindings get every lifecycle, invalidation, pending-check and execution call
 * forwarded to them.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListUiModel;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsEvent;
import analytics.model.AnalyticsScreen;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.ui.listener.IndexClickListener;
import app.route.ui.ErrorDialogViewModel;
import app.style.TextValue;

/**
 * Binds the stop-station list layout to a SydeLiaListViewModel, and receives clicks from three
 * views through the indexed IndexClickListener callback.
 */
public final class SydeLiaListBinding extends SydeLiaListBindingBase implements IndexClickListener.IndexCallback {

    /**
     * Describes the 17 binding slots that mapBindings fills from the inflated view tree; the count
     * must match the highest slot index used in the constructor plus one, or the casts there would
     * read past the array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Maps view ids of untagged views to binding slots 14, 15 and 16 so mapBindings can still
     * place them; slot 15 becomes the ViewPager2 passed to the base class.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * One bit per source: 1 showEmptyMessage, 2 dialogMessage, 4 withBottomNavigation, 8
     * isErrorVisible, 16 showContent, 32 isBusLocationVisible, 64 toolbar binding, 128
     * isTrainDepartureVisible, 256 uiModel, 512 sydeLiaResult, 1024 isRefreshing, 2048 view model
     * replaced, 4096 full invalidation. Always read and written inside synchronized (this).
     */
    public long mDirtyFlags;
    @Nullable
    public final DetailViewBinding loadingView;
    @NonNull
    public final ConstraintLayout mboundView8;
    /**
     * The three listeners carry indexes 3, 2 and 1 and all call back into onIndexSelected on this
     * binding, which then branches on the index.
     */
    @Nullable
    public final IndexClickListener mListener3;
    @Nullable
    public final IndexClickListener mListener2;
    @Nullable
    public final IndexClickListener mListener1;

    static {
        // Root slot 0 includes two layouts whose bindings land in slots 12 and 13; the constructor
        // casts those slots to ToolbarBinding and DetailViewBinding, so the order of the names and
        // slot numbers here must stay aligned with those casts.
        includedLayouts.setIncludes(0, new String[]{"uicommon_component_toolbar", "loading_layout"}, new int[]{12, 13}, new int[]{2131493174, 2131492978});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131297376, 14);
        viewsWithIds.put(2131297377, 15);
        viewsWithIds.put(2131296564, 16);
    }

    public SydeLiaListBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Lets mapBindings walk the view tree once and collect every tagged view and included
        // binding into a 17-element array, then hands that array to the private constructor.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 17, includedLayouts, viewsWithIds));
    }

    private SydeLiaListBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Each slot index here must agree with the layout tags; a wrong index would fail with a
        // ClassCastException at inflation rather than at bind time.
        super(bindingComponent, view, (TextView) bindings[2], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[9], (ViewPager2) bindings[15], (TabLayout) bindings[6], (MaterialButton) bindings[3], (TextView) bindings[4], (View) bindings[7], (View) bindings[5], (ToolbarBinding) bindings[12], (TextView) bindings[1]);
        // Starts with every bit set so any pending check reports work before invalidateAll narrows
        // the flags to the single full-invalidation bit.
        this.mDirtyFlags = -1;
        // Clearing the binding tags that mapBindings relied on frees the views' tag slot for other
        // use once the views have been captured in fields.
        this.destinationTextView.setTag(null);
        this.departureTimeTextView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingView = (DetailViewBinding) bindings[13];
        // Registering the include as contained ties its rebinds to this parent; the toolbar
        // include is registered the same way a few lines below.
        setContainedBinding(this.loadingView);
        this.mboundView8 = (ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.errorTextView.setTag(null);
        this.trainDepartureTextView.setTag(null);
        this.tabLayout.setTag(null);
        this.toggleModeButton.setTag(null);
        this.uicommonTextviewNodatainfo.setTag(null);
        this.trainListDivider.setTag(null);
        this.trainListFooterDivider.setTag(null);
        setContainedBinding(this.uicommonComponentToolbar);
        this.trainTypeTextView.setTag(null);
        setRootTag(view);
        // Listeners are built before invalidateAll so the first executeBindings pass, which sees
        // bit 4096, finds them non-null when it attaches them.
        this.mListener3 = new IndexClickListener(this, 3);
        this.mListener2 = new IndexClickListener(this, 2);
        this.mListener1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only the own flag check is locked; the child bindings manage their own state and are
        // asked afterwards outside the lock.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still has pending work if either included binding does, even when this
        // binding's own flags are zero.
        return this.uicommonComponentToolbar.hasPendingBindings() || this.loadingView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any partial bits, because bit 4096 combined
            // into every mask in executeBindings already forces every value to be recomputed.
            this.mDirtyFlags = 4096;
        }
        // Children are invalidated too, so a full rebind of this screen also rebinds the toolbar
        // and loading layouts.
        this.uicommonComponentToolbar.invalidateAll();
        this.loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot passed to updateLiveDataRegistration in
        // executeBindings; slot 6 is the toolbar, and each slot maps to the flag bit 1 shifted
        // left by the slot number, so slot 9 sets 512.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowEmptyMessage((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelDialogMessage((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelWithBottomNavigation((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelIsErrorVisible((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelShowContent((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelIsBusLocationVisible((LiveData) object, fieldId);
            case 6:
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
            case 7:
                return onChangeViewModelIsTrainDepartureVisible((LiveData) object, fieldId);
            case 8:
                return onChangeViewModelUiModel((LiveData) object, fieldId);
            case 9:
                return onChangeViewModelSydeLiaResult((LiveData) object, fieldId);
            case 10:
                return onChangeViewModelIsRefreshing((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base call lets this binding's LiveData registrations observe with the new owner; the
        // two includes need the same owner or their own LiveData would stop updating.
        super.setLifecycleOwner(lifecycleOwner);
        this.uicommonComponentToolbar.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 26 is accepted and routed to setViewModel; any other id returns false
        // so the caller knows the variable does not belong to this layout.
        if (26 != variableId) {
            return false;
        }
        setViewModel((SydeLiaListViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable SydeLiaListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2048 appears in every value mask in executeBindings, so a new view model causes
            // all LiveData to be re-read and re-registered against it.
            this.mDirtyFlags |= 2048;
        }
        // Notifying with the same id 26 used in setVariable informs observers of this binding that
        // the view model property changed.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void onIndexSelected(int index) {
        // Index 1 comes from toggleModeButton and reloads the train currently held in
        // targetTrainState, passing true as the second argument, unlike the previous and next
        // paths, which pass false.
        if (index == 1) {
            SydeLiaListViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.fetchSydeLiaList((SydeLiaListInputArg.TargetTrains.TrainSource) viewModel.targetTrainState.getValue(), true);
            }
        } else if (index != 2) {
            if (index == 3) {
                SydeLiaListViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    AnalyticsScreen screen = AnalyticsScreen.STOP_STATION_DIAGRAM_LIST;
                    MutableStateFlow<SydeLiaListInputArg.TargetTrains.TrainSource> stateFlow = viewModel2.targetTrainState;
                    // Index 3 comes from errorTextView; findNextTrain returning null, for example
                    // at the last train, makes the tap do nothing, with no fetch, state change or
                    // analytics event.
                    SydeLiaListInputArg.TargetTrains.TrainSource nextTrain = viewModel2.inputArg.getTargetTrains().findNextTrain(stateFlow.getValue());
                    if (nextTrain != null) {
                        // The fetch is handed the new train directly, so it does not depend on
                        // targetTrainState having been updated first.
                        viewModel2.fetchSydeLiaList(nextTrain, false);
                        // Retry until the selected train is swapped in
                        do {
                        } while (!stateFlow.compareAndSet(stateFlow.getValue(), nextTrain));
                        // The tab type is read only to validate it: an ordinal other than 0 or 1
                        // throws NoWhenBranchMatchedException, and the tap event below is then
                        // never sent.
                        int ordinal = ((SydeLiaListFragment.TabType) viewModel2.displayModeState.getValue()).ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            AnalyticsScreen analyticsScreen = AnalyticsScreen.MY_PAGE_TAB_TOP;
                        } else {
                            AnalyticsScreen analyticsScreen2 = AnalyticsScreen.MY_PAGE_TAB_TOP;
                        }
                        // The event is always tagged with the stop-station diagram list screen
                        // captured before the fetch, and carries no extra parameters.
                        viewModel2.onResult(new AnalyticsEvent.Tap(screen, AnalyticsAction.NEXT_ONE, java.util.Collections.emptyMap()));
                    }
                }
            }
        } else {
            SydeLiaListViewModel viewModel3 = this.viewModel;
            if (viewModel3 != null) {
                AnalyticsScreen screen2 = AnalyticsScreen.STOP_STATION_DIAGRAM_LIST;
                MutableStateFlow<SydeLiaListInputArg.TargetTrains.TrainSource> stateFlow2 = viewModel3.targetTrainState;
                // Index 2 comes from trainDepartureTextView and mirrors the next-train path, but
                // looks up the previous train; a null result, for example at the first train,
                // makes the tap a no-op.
                SydeLiaListInputArg.TargetTrains.TrainSource previousTrain = viewModel3.inputArg.getTargetTrains().findPreviousTrain(stateFlow2.getValue());
                if (previousTrain != null) {
                    viewModel3.fetchSydeLiaList(previousTrain, false);
                    // Retry until the selected train is swapped in
                    do {
                    } while (!stateFlow2.compareAndSet(stateFlow2.getValue(), previousTrain));
                    // Same tab-type check as the next-train path: only ordinals 0 and 1 pass
                    // before the PREVIOUS_ONE event is sent.
                    int ordinal2 = ((SydeLiaListFragment.TabType) viewModel3.displayModeState.getValue()).ordinal();
                    if (ordinal2 != 0) {
                        if (ordinal2 != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        AnalyticsScreen analyticsScreen3 = AnalyticsScreen.MY_PAGE_TAB_TOP;
                    } else {
                        AnalyticsScreen analyticsScreen4 = AnalyticsScreen.MY_PAGE_TAB_TOP;
                    }
                    viewModel3.onResult(new AnalyticsEvent.Tap(screen2, AnalyticsAction.PREVIOUS_ONE, java.util.Collections.emptyMap()));
                }
            }
        }
    }

    private boolean onChangeViewModelShowEmptyMessage(LiveData<Boolean> liveData, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id returns false so no rebind is
        // scheduled. Every handler below follows the same rule with its own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Setting the bit under the lock pairs with executeBindings, which reads and clears
            // the flags under the same lock, so a change arriving mid-pass is kept for the next
            // pass.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelDialogMessage(LiveData<TextValue> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelWithBottomNavigation(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelIsErrorVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelShowContent(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelIsBusLocationVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeToolbarBinding(ToolbarBinding observer, int fieldId) {
        // The toolbar include reports through slot 6, whose bit 64 is left out of every value
        // mask, so its changes only lead to the executeBindingsOn call at the end.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelIsTrainDepartureVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeViewModelUiModel(LiveData<SydeLiaListUiModel> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeViewModelSydeLiaResult(LiveData<SydeLiaResult> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeViewModelIsRefreshing(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Taking a snapshot and zeroing the flags lets the rest of the pass run outside the
            // lock; bits set meanwhile survive for the next rebind.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SydeLiaListViewModel viewModel = this.viewModel;
        boolean isErrorVisible;
        boolean isBusLocationVisible;
        boolean isTrainDepartureVisible;
        ErrorDialogViewModel uiState;
        boolean showEmptyMessage;
        boolean isRefreshing;
        TextValue dialogMessage;
        int trainTypeColor;
        String departureTimeText;
        String trainTypeName;
        Boolean withBottomNavigation;
        boolean showContent;
        String destination;
        // 8127 is every bit from 1 to 4096 except 64. A toolbar-only change therefore skips all
        // value reads, and the fallback branch below leaves every local at null, false or 0.
        if ((j & 8127) != 0) {
            // 6145 is 4096 + 2048 + 1. Example: a showEmptyMessage change gives j = 1, so only
            // this block and the matching apply block run; every other mask ANDs to zero and its
            // view is left untouched.
            if ((j & 6145) != 0) {
                LiveData<Boolean> showEmptyMessageData;
                if (viewModel != null) {
                    showEmptyMessageData = viewModel.showEmptyMessage;
                } else {
                    showEmptyMessageData = null;
                }
                // Registering even when the LiveData is null drops the observer left on a previous
                // view model's LiveData for slot 0, so a replaced view model no longer drives this
                // binding.
                updateLiveDataRegistration(0, showEmptyMessageData);
                // safeUnbox turns a missing view model or an unset value into false, so the
                // dependent views receive false instead of a null Boolean.
                showEmptyMessage = ViewDataBinding.safeUnbox(showEmptyMessageData != null ? showEmptyMessageData.getValue() : null);
            } else {
                showEmptyMessage = false;
            }
            if ((j & 6146) != 0) {
                LiveData<TextValue> dialogMessageData;
                if (viewModel != null) {
                    dialogMessageData = viewModel.dialogMessage;
                } else {
                    dialogMessageData = null;
                }
                updateLiveDataRegistration(1, dialogMessageData);
                // dialogMessage stays possibly null and is passed on as-is to bindText, unlike the
                // Boolean values, which are unboxed.
                if (dialogMessageData != null) {
                    dialogMessage = dialogMessageData.getValue();
                } else {
                    dialogMessage = null;
                }
            } else {
                dialogMessage = null;
            }
            if ((j & 6148) != 0) {
                LiveData<Boolean> withBottomNavigationData;
                if (viewModel != null) {
                    withBottomNavigationData = viewModel.withBottomNavigation;
                } else {
                    withBottomNavigationData = null;
                }
                updateLiveDataRegistration(2, withBottomNavigationData);
                if (withBottomNavigationData != null) {
                    withBottomNavigation = withBottomNavigationData.getValue();
                } else {
                    withBottomNavigation = null;
                }
            } else {
                withBottomNavigation = null;
            }
            if ((j & 6152) != 0) {
                LiveData<Boolean> isErrorVisibleData;
                if (viewModel != null) {
                    isErrorVisibleData = viewModel.isErrorVisible;
                } else {
                    isErrorVisibleData = null;
                }
                updateLiveDataRegistration(3, isErrorVisibleData);
                isErrorVisible = ViewDataBinding.safeUnbox(isErrorVisibleData != null ? isErrorVisibleData.getValue() : null);
            } else {
                isErrorVisible = false;
            }
            if ((j & 6160) != 0) {
                LiveData<Boolean> showContentData;
                if (viewModel != null) {
                    showContentData = viewModel.showContent;
                } else {
                    showContentData = null;
                }
                updateLiveDataRegistration(4, showContentData);
                showContent = ViewDataBinding.safeUnbox(showContentData != null ? showContentData.getValue() : null);
            } else {
                showContent = false;
            }
            if ((j & 6176) != 0) {
                LiveData<Boolean> isBusLocationVisibleData;
                if (viewModel != null) {
                    isBusLocationVisibleData = viewModel.isBusLocationVisible;
                } else {
                    isBusLocationVisibleData = null;
                }
                updateLiveDataRegistration(5, isBusLocationVisibleData);
                isBusLocationVisible = ViewDataBinding.safeUnbox(isBusLocationVisibleData != null ? isBusLocationVisibleData.getValue() : null);
            } else {
                isBusLocationVisible = false;
            }
            if ((j & 6272) != 0) {
                LiveData<Boolean> isTrainDepartureVisibleData;
                if (viewModel != null) {
                    isTrainDepartureVisibleData = viewModel.isTrainDepartureVisible;
                } else {
                    isTrainDepartureVisibleData = null;
                }
                updateLiveDataRegistration(7, isTrainDepartureVisibleData);
                isTrainDepartureVisible = ViewDataBinding.safeUnbox(isTrainDepartureVisibleData != null ? isTrainDepartureVisibleData.getValue() : null);
            } else {
                isTrainDepartureVisible = false;
            }
            if ((j & 6400) != 0) {
                LiveData<SydeLiaListUiModel> uiModelData;
                if (viewModel != null) {
                    uiModelData = viewModel.uiModel;
                } else {
                    uiModelData = null;
                }
                // The uiModel LiveData is observed as a whole; a change to it refreshes only
                // departureTimeText, the one field read from it.
                updateLiveDataRegistration(8, uiModelData);
                SydeLiaListUiModel sydeLiaListUiModel;
                if (uiModelData != null) {
                    sydeLiaListUiModel = uiModelData.getValue();
                } else {
                    sydeLiaListUiModel = null;
                }
                // A null model from either the view model or the LiveData clears the departure
                // time text.
                if (sydeLiaListUiModel != null) {
                    departureTimeText = sydeLiaListUiModel.getDepartureTimeText();
                } else {
                    departureTimeText = null;
                }
            } else {
                departureTimeText = null;
            }
            if ((j & 6656) != 0) {
                LiveData<SydeLiaResult> sydeLiaResultData;
                if (viewModel != null) {
                    sydeLiaResultData = viewModel.sydeLiaResult;
                } else {
                    sydeLiaResultData = null;
                }
                updateLiveDataRegistration(9, sydeLiaResultData);
                SydeLiaResult sydeLiaResult;
                if (sydeLiaResultData != null) {
                    sydeLiaResult = sydeLiaResultData.getValue();
                } else {
                    sydeLiaResult = null;
                }
                Integer trainTypeColorValue;
                // Destination, train type name and color all come from one SydeLiaResult, so they
                // are refreshed together under the single bit 512.
                if (sydeLiaResult != null) {
                    trainTypeColorValue = sydeLiaResult.getTrainTypeColor();
                    destination = sydeLiaResult.getDestination();
                    trainTypeName = sydeLiaResult.getTrainTypeName();
                } else {
                    trainTypeName = null;
                    trainTypeColorValue = null;
                    destination = null;
                }
                // With no SydeLiaResult, or a null color, trainTypeColor is 0, which Android
                // treats as fully transparent text.
                trainTypeColor = ViewDataBinding.safeUnbox(trainTypeColorValue);
            } else {
                trainTypeName = null;
                trainTypeColor = 0;
                destination = null;
            }
            if ((j & 7168) != 0) {
                LiveData<Boolean> isRefreshingData;
                if (viewModel != null) {
                    isRefreshingData = viewModel.isRefreshing;
                } else {
                    isRefreshingData = null;
                }
                updateLiveDataRegistration(10, isRefreshingData);
                isRefreshing = ViewDataBinding.safeUnbox(isRefreshingData != null ? isRefreshingData.getValue() : null);
            } else {
                isRefreshing = false;
            }
            // uiState is a plain field, not LiveData, so it is read only when the view model is
            // replaced or everything is invalidated, and its own changes are not observed here.
            uiState = (j & 6144) != 0 && viewModel != null ? viewModel.uiState : null;
        } else {
            uiState = null;
            isRefreshing = false;
            trainTypeColor = 0;
            showEmptyMessage = false;
            isErrorVisible = false;
            destination = null;
            isBusLocationVisible = false;
            isTrainDepartureVisible = false;
            trainTypeName = null;
            withBottomNavigation = null;
            departureTimeText = null;
            showContent = false;
            dialogMessage = null;
        }
        // Each apply block tests the same mask as the block that computed its values, so a view is
        // written only in passes where its values were actually recomputed.
        if ((j & 6656) != 0) {
            TextViewBindingAdapter.setText(this.destinationTextView, destination);
            TextViewBindingAdapter.setText(this.trainTypeTextView, trainTypeName);
            this.trainTypeTextView.setTextColor(trainTypeColor);
        }
        if ((j & 6400) != 0) {
            TextViewBindingAdapter.setText(this.departureTimeTextView, departureTimeText);
        }
        // Handing uiState to the included loading binding leaves rendering it to that binding,
        // which executes at the end of this pass.
        if ((j & 6144) != 0) {
            this.loadingView.setViewModel(uiState);
        }
        if ((j & 7168) != 0) {
            // mboundView8 receives two independent updates: visibility from isRefreshing under bit
            // 1024 and insets from withBottomNavigation under bit 4, so either can change without
            // redoing the other.
            ViewBindingsKt.setGoneUnless(this.mboundView8, isRefreshing);
        }
        if ((j & 6148) != 0) {
            // withBottomNavigation is passed as a nullable Boolean, so a missing view model or
            // unset value reaches bindInsetMargins as null rather than false.
            ViewBindingsKt.bindInsetMargins(this.mboundView8, null, true, withBottomNavigation);
        }
        if ((j & 6152) != 0) {
            this.errorTextView.setEnabled(isErrorVisible);
        }
        // Only a full invalidation reattaches the click listeners; they do not depend on the view
        // model, because onIndexSelected reads this.viewModel at click time.
        if ((j & 4096) != 0) {
            this.errorTextView.setOnClickListener(this.mListener3);
            this.trainDepartureTextView.setOnClickListener(this.mListener2);
            this.toggleModeButton.setOnClickListener(this.mListener1);
        }
        if ((j & 6272) != 0) {
            this.trainDepartureTextView.setEnabled(isTrainDepartureVisible);
        }
        // The tab layout and footer divider share the showEmptyMessage flag, so they always change
        // visibility together.
        if ((j & 6145) != 0) {
            ViewBindingsKt.setGoneUnless(this.tabLayout, showEmptyMessage);
            ViewBindingsKt.setGoneUnless(this.trainListFooterDivider, showEmptyMessage);
        }
        if ((j & 6176) != 0) {
            ViewBindingsKt.setGoneUnless(this.toggleModeButton, isBusLocationVisible);
            ViewBindingsKt.setGoneUnless(this.uicommonTextviewNodatainfo, isBusLocationVisible);
        }
        // The no-data text view gets both its visibility from isBusLocationVisible and its text
        // from dialogMessage, each under its own bit.
        if ((j & 6146) != 0) {
            TextBindingsKt.bindText(this.uicommonTextviewNodatainfo, dialogMessage);
        }
        if ((j & 6160) != 0) {
            ViewBindingsKt.setGoneUnless(this.trainListDivider, showContent);
        }
        // The includes are executed after this binding's own values are applied, including the
        // uiState just handed to the loading binding.
        executeBindingsOn(this.uicommonComponentToolbar);
        executeBindingsOn(this.loadingView);
    }
}
