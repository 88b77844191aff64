/*
 * Binds a detail screen whose action button turns the sections a user has checked into a detour
 * request on the bound MinoToDetailViewModel. The constructor maps the inflated layout into slots,
 * links two included bindings and hands itself to an IndexClickListener as its callback.
 * setMinoTo, LiveData changes and invalidateAll record bits in dirtyFlags. executeBindings later
 * reads and clears those bits, refreshes only the views they cover and then runs the included
 * bindings. onIndexSelected reads the view model's latest UI model and emits a DetourRouteDecided
 * event.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToUiModel;
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection;
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo;
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.ui.image.SelectableSection;
import app.ui.listener.IndexClickListener;
import app.minoto.DisplayLinkMinoTo;
import app.route.ui.ErrorDialogViewModel;

public final class MinoToDetailBinding extends AbstractMinoToBinding implements IndexClickListener.IndexCallback {

    /**
     * The included layout variables are below.
     * uicommon_component_toolbar contains: loadingLayout
     * loading_layout contains: loadingLayout2
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // Six binding slots: 0 is the root ConstraintLayout, 1 the container, 2 the action button,
        // 3 and 4 the two included layouts, and 5 the view found by id through VIEW_IDS. The
        // constructor casts each slot by these indices, so a layout change must keep both in step.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(
            0, new String[] { "uicommon_component_toolbar", "loading_layout" },
            new int[] { 3, 4 },
            new int[] { 2131493174, 2131492978 });
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131296807, 5);
    }

    // views
    @NonNull
    public final MaterialButton actionButton;

    @Nullable
    public final DetailViewBinding loadingLayout2;

    @Nullable
    public final IndexClickListener clickListener;

    /**
     * Delegates to the private constructor with the slot array that mapBindings fills for the six
     * slots declared in INCLUDES and VIEW_IDS.
     */
    public MinoToDetailBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, MinoToDetailBinding.INCLUDES, MinoToDetailBinding.VIEW_IDS));
    }

    private MinoToDetailBinding(
        final DataBindingComponent bindingComponent,
        final View root,
        final Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[1], (RecyclerView) bindings[5], (ToolbarBinding) bindings[3]);
        // Null tags clear the binding markers on views now held in fields, and setContainedBinding
        // makes each include a child of this binding.
        this.container.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingLayout2 = (DetailViewBinding) bindings[4];
        this.setContainedBinding(this.loadingLayout2);
        this.actionButton = (MaterialButton) bindings[2];
        this.actionButton.setTag(null);
        this.setContainedBinding(this.loadingLayout);
        this.setRootTag(root);
        // The listener gets this object as its IndexCallback, which is how onIndexSelected is
        // reached. invalidateAll must come last because it calls into loadingLayout and
        // loadingLayout2, which are only assigned above.
        this.clickListener = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onIndexSelected(final int index) {
        // The index argument is never read: the result depends only on which sections are checked
        // in the current UI model. With no view model bound, the call does nothing.
        final MinoToDetailViewModel viewModel = this.mMinoTo;

        // Kotlin's first() throws NoSuchElementException when the events replay cache is empty, so
        // a UI model must have been emitted before this runs.
        if (viewModel != null) {
            // Turns every selected section into a section to avoid and appends those already given by the receiver
            final Iterable<DisplayLinkMinoTo> operations =
                (Iterable<DisplayLinkMinoTo>) ((MinoToUiModel) kotlin.collections.CollectionsKt.first(viewModel.getEvents().getReplayCache())).getDisplayList();
            // Flattens every display link's information list into one list, keeping display order;
            // for example, links holding 3 and 2 entries give 5 sections.
            final ArrayList<SelectableSection> sections = new ArrayList<>();
            for (final DisplayLinkMinoTo operation : operations) {
                kotlin.collections.CollectionsKt.addAll(sections, (Iterable) operation.getInformationList());
            }
            // Keeps only checked sections. If none are checked, the event is still emitted,
            // carrying just the receiver's sections.
            final ArrayList<SelectableSection> selectedSections = new ArrayList<>();
            for (final SelectableSection section : sections) {
                if (section.checked) {
                    selectedSections.add(section);
                }
            }
            // Presized to the number of selected sections, since collectionSizeOrDefault returns a
            // Collection's size and uses 10 only for other iterables.
            final ArrayList<RouteUnUseSection> unUseSections = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selectedSections, 10));
            for (final SelectableSection section : selectedSections) {
                final Object companion = RouteUnUseSection.Companion;
                // Each selected section's value must be an MinoTo, or the cast
                // throws. A null display link name throws IllegalArgumentException, and then no
                // event is sent for the whole click.
                final String displayLinkName = ((MinoTo) section.value).getDisplayLinkName();
                if (displayLinkName == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                List<String> unusedSection = ((MinoTo) section.value).getUnusedSection();
                // A missing unused-section list is replaced with kotlin.collections.EmptyList.INSTANCE instead of failing.
                if (unusedSection == null) {
                    unusedSection = kotlin.collections.EmptyList.INSTANCE;
                }
                unUseSections.add(new RouteUnUseSection(displayLinkName, unusedSection));
            }
            // The receiver is optional. Without it, or without its list, an empty list is appended
            // instead.
            final MinoToDetailInputArg.Receiver receiver = viewModel.getInput().getReceiver();
            final List<RouteUnUseSection> receiverSections = receiver != null ? receiver.getUnUsedSectionList() : null;
            final ArrayList<RouteUnUseSection> allSections =
                (ArrayList<RouteUnUseSection>) kotlin.collections.CollectionsKt.plus(unUseSections, (Collection) (receiverSections != null ? receiverSections : kotlin.collections.EmptyList.INSTANCE));
            // Worked example: 2 checked sections plus a receiver list of 1 give an event with 3
            // entries, the 2 new ones first and in display order.
            viewModel.emitEvent(new MinoToDetailViewModel.Event.DetourRouteDecided(allSections));
        }
    }

    @Override
    public final void invalidateAll() {
        // Bit 0x8 is set only here and marks a full pass. Assigning instead of or-ing drops bits
        // 0x1 to 0x4, which 0x8 already covers through the 0xE and 0xC masks in executeBindings.
        synchronized (this) {
            this.dirtyFlags = 8L;
        }

        // The included bindings are invalidated as well, so they also rebind fully.
        this.loadingLayout.invalidateAll();
        this.loadingLayout2.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work in either included binding counts as pending for this one.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }

        if (this.loadingLayout2.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;

        // Only variable id 26 is handled; any other id returns false so the caller knows this
        // layout has no such variable. A value of the wrong type fails the cast with
        // ClassCastException.
        if (variableId == 26) {
            this.setMinoTo((MinoToDetailViewModel) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setMinoTo(@Nullable final MinoToDetailViewModel minoTo) {
        // Sets 0x4, which matches both the 0xE and 0xC masks in executeBindings. The enabled state
        // and the snackbar model are re-read, but the padding and listener work that needs 0x8 is
        // skipped.
        this.mMinoTo = minoTo;

        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner owner) {
        // The included bindings get the same owner, so the LiveData they observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(owner);
        this.loadingLayout.setLifecycleOwner(owner);
        this.loadingLayout2.setLifecycleOwner(owner);

    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean dirty = false;

        // localFieldId is the registration slot: slot 1 is the hasCheckedItem LiveData registered
        // in executeBindings, and slot 0 is handled as the toolbar binding. Returning true marks
        // this binding as needing a rebind.
        switch (localFieldId) {
        case 0:
            dirty = this.onChangeToolbarBinding$uiCommonComponentToolbar((ToolbarBinding) object, fieldId);
            break;
        case 1:
            dirty = this.onChangeMinoToHasCheckedItem((LiveData<Boolean>) object, fieldId);
            break;
        }

        return dirty;
    }

    private boolean onChangeToolbarBinding$uiCommonComponentToolbar(final ToolbarBinding object, final int fieldId) {
        // Only fieldId 0 sets a bit. Any other field id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeMinoToHasCheckedItem(final LiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }

            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MinoToDetailViewModel minoTo = this.mMinoTo;
        boolean value = false;
        ErrorDialogViewModel snackbarState = null;

        // Mask 0xE covers a LiveData change, a new view model and a full pass. The LiveData is
        // re-registered on slot 1 each time, so a new model's LiveData replaces the old one.
        // safeUnbox turns a null model or null value into false, which disables the button.
        if ((dirtyFlags & 0xEL) != 0) {
            value = false;
            // minoTo.hasCheckedItem
            final LiveData<Boolean> hasCheckedItem = minoTo != null ? minoTo.getHasCheckedItem() : null;
            // minoTo.hasCheckedItem.getValue()
            updateLiveDataRegistration(1, hasCheckedItem);
            // minoTo.hasCheckedItem.getValue() != null ? minoTo.hasCheckedItem.getValue() : false
            value = ViewDataBinding.safeUnbox(hasCheckedItem != null ? hasCheckedItem.getValue() : null);

            // The snackbar state is re-read only for a new view model or a full pass (0xC), not
            // when only hasCheckedItem changed.
            if ((dirtyFlags & 0xCL) != 0) {

                if (minoTo != null) {
                    // read minoTo.snackbarState
                    snackbarState = minoTo.getSnackbarState();
                }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {

            ViewBindingsKt.bindInsetPadding(this.container, null, true, null, null);
            this.actionButton.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 0xCL) != 0) {

            this.loadingLayout2.setViewModel(snackbarState);
        }
        if ((dirtyFlags & 0xEL) != 0) {

            this.actionButton.setEnabled(value);
        }
        // The included bindings run on every pass, even when no bit here is set, as after a
        // toolbar-only change (0x1).
        ViewDataBinding.executeBindingsOn(loadingLayout);
        ViewDataBinding.executeBindingsOn(loadingLayout2);
    }

    // dirty flag
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
