/*
 * Drives a status panel from an ErrorDialogViewModel. A progress bar shows for LoadingStatus, a
 * title for EmptyStatus and a body text for ErrorStatus, and an action button appears only for an
 * error while a listener is set. setViewModel and the five LiveData callbacks each set one dirty
 * bit. executeBindings copies the bits, re-reads and re-registers only the LiveData those bits
 * touch, and rewrites only the views that depend on them. A button click comes back through
 * onClick, which reads the listener at that moment.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.callback.ClickHandler;
import app.route.ui.ErrorDialogViewModel;
import app.style.ColorValue;
import app.style.TextValue;

public final class DetailViewBindingImpl extends DetailViewBinding implements ClickHandler.ClickCallback {

    /**
     * Bits: 0x1 listener, 0x2 status, 0x4 buttonName, 0x8 message, 0x10 emptyMessage, 0x20 a new
     * view model and 0x40 full invalidation. 0x80 and 0x100 are set only on the local copy inside
     * executeBindings. The constructor's invalidateAll replaces the all-ones start value with
     * 0x40.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ClickHandler mCallback2;

    public DetailViewBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills five slots: 0 the root ConstraintLayout, 1 the progress bar, 2 the
        // body text, 3 the title text and 4 the action button.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 5, null, null));
    }

    private DetailViewBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (ProgressBar) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (MaterialButton) bindings[4]);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // It is created before invalidateAll, so the 0x40 pass can attach it to the action button.
        mCallback2 = new ClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x40 alone forces a full rebind, because every mask tested in executeBindings except
            // 0x100 includes it.
            mDirtyFlags = 0x40L;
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
        // Id 24 selects the view model. Any other id returns false.
        if (24 == variableId) {
            setViewModel((ErrorDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ErrorDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 makes executeBindings re-read every LiveData of the new model and move the
            // observers to it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids match the slots given to updateLiveDataRegistration: 0 listener, 1
        // status, 2 button name, 3 message and 4 empty message. Returning true tells the framework
        // to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListener((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelButtonName((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelMessage((LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelEmptyMessage((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListener(LiveData viewModelListener, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData update reports. Any other id is ignored
        // and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(LiveData viewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonName(LiveData viewModelButtonName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(LiveData viewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyMessage(LiveData viewModelEmptyMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrorDialogViewModel viewModel = this.viewModel;
        TextValue viewModelEmptyMessageValue = null;
        LiveData viewModelStatus = null;
        boolean hasListener;
        ErrorDialogViewModel.Status viewModelStatusValue;
        boolean showLoading;
        boolean showError;
        boolean showEmptyMessage;
        boolean notSucceeded;
        TextValue viewModelButtonNameValue;
        TextValue viewModelMessageValue;
        ColorValue viewModelBackground;

        // 0x7f covers every input bit. When none is set, every value falls back to null or false
        // in the else branch.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The listener is re-read on a listener, status, view model or invalidation change
            // (0x63), because the action button depends on both the listener and the status.
            long listenerFlags = dirtyFlags & 0x63L;
            if (listenerFlags != 0) {
                    LiveData viewModelListener;
                    if (viewModel != null) {
                        // read viewModel.listener
                        viewModelListener = viewModel.getListener();
                    } else {
                        viewModelListener = null;
                    }
                    // Moves the slot 0 observer to the current listener LiveData, or drops it when
                    // there is none.
                    updateLiveDataRegistration(0, viewModelListener);

                    // read viewModel.listener.getValue() != null
                    hasListener = (viewModelListener != null ? (ErrorDialogViewModel.Listener) viewModelListener.getValue() : null) != null;
                if (listenerFlags != 0) {
                    if (hasListener) {
                            // 0x100 triggers the extra status read after the main block.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            } else {
                hasListener = false;
            }

            // Mask 0x62 covers a status change, a new view model or invalidation.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    } else {
                        viewModelStatus = null;
                    }
                    updateLiveDataRegistration(1, viewModelStatus);

                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusValue = (ErrorDialogViewModel.Status) viewModelStatus.getValue();
                    } else {
                        viewModelStatusValue = null;
                    }

                    boolean succeeded;
                    // A null status value leaves all four flags false and notSucceeded true: every
                    // child view is gone but the root stays visible. For LoadingStatus, only the
                    // progress bar and the root are shown.
                    if (viewModelStatusValue != null) {
                        // Each subtype drives one view. IdleStatus is the only one that hides the
                        // whole root.
                        showLoading = viewModelStatusValue instanceof ErrorDialogViewModel.Status.LoadingStatus;
                        succeeded = viewModelStatusValue instanceof ErrorDialogViewModel.Status.IdleStatus;
                        showError = viewModelStatusValue instanceof ErrorDialogViewModel.Status.ErrorStatus;
                        showEmptyMessage = viewModelStatusValue instanceof ErrorDialogViewModel.Status.EmptyStatus;
                    } else {
                        showLoading = false;
                        showError = false;
                        showEmptyMessage = false;
                        succeeded = false;
                    }
                    notSucceeded = !succeeded;
            } else {
                viewModelStatus = null;
                viewModelStatusValue = null;
                showLoading = false;
                showError = false;
                showEmptyMessage = false;
                notSucceeded = false;
            }

            // Mask 0x64 covers the button name, a new view model or invalidation. The same pattern
            // repeats for the message (0x68) and the empty message (0x70).
            if ((dirtyFlags & 0x64L) != 0) {
                    LiveData viewModelButtonName;
                    if (viewModel != null) {
                        // read viewModel.buttonName
                        viewModelButtonName = viewModel.getButtonName();
                    } else {
                        viewModelButtonName = null;
                    }
                    updateLiveDataRegistration(2, viewModelButtonName);

                    if (viewModelButtonName != null) {
                        // read viewModel.buttonName.getValue()
                        viewModelButtonNameValue = (TextValue) viewModelButtonName.getValue();
                    } else {
                        viewModelButtonNameValue = null;
                    }
            } else {
                viewModelButtonNameValue = null;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                    LiveData viewModelMessage;
                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    } else {
                        viewModelMessage = null;
                    }
                    updateLiveDataRegistration(3, viewModelMessage);

                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageValue = (TextValue) viewModelMessage.getValue();
                    } else {
                        viewModelMessageValue = null;
                    }
            } else {
                viewModelMessageValue = null;
            }

            // read viewModel.background
            viewModelBackground = (dirtyFlags & 0x60L) != 0 && viewModel != null ? viewModel.getBackground() : null;

            if ((dirtyFlags & 0x70L) != 0) {
                    LiveData viewModelEmptyMessage;
                    if (viewModel != null) {
                        // read viewModel.emptyMessage
                        viewModelEmptyMessage = viewModel.getEmptyMessage();
                    } else {
                        viewModelEmptyMessage = null;
                    }
                    updateLiveDataRegistration(4, viewModelEmptyMessage);

                    // A missing LiveData, or one with no value, leaves the text null, and bindText
                    // still receives that null.
                    if (viewModelEmptyMessage != null) {
                        // read viewModel.emptyMessage.getValue()
                        viewModelEmptyMessageValue = (TextValue) viewModelEmptyMessage.getValue();
                    }
            }
        } else {
            viewModelEmptyMessageValue = null;
            viewModelMessageValue = null;
            viewModelStatusValue = null;
            viewModelButtonNameValue = null;
            viewModelBackground = null;
            showLoading = false;
            hasListener = false;
            showError = false;
            showEmptyMessage = false;
            notSucceeded = false;
        }

        // with a listener present, the status is read again to decide whether the action button shows
        if ((dirtyFlags & 0x100L) != 0) {
            LiveData viewModelStatusData;
            if (viewModel != null) {
                // With a view model the status LiveData is fetched again. The earlier LiveData is
                // used only when there is no view model.
                viewModelStatusData = viewModel.getStatus();
            } else {
                viewModelStatusData = viewModelStatus;
            }
            // Needed when only the listener changed (dirty 0x1). The 0x62 block is skipped and
            // showError is false there, so the status is read here, and an ErrorStatus then makes the
            // button visible.
            updateLiveDataRegistration(1, viewModelStatusData);
            if (viewModelStatusData != null) {
                viewModelStatusValue = (ErrorDialogViewModel.Status) viewModelStatusData.getValue();
            }
            if (viewModelStatusValue != null) {
                showError = viewModelStatusValue instanceof ErrorDialogViewModel.Status.ErrorStatus;
            }
        }
        // Mask 0x63 means the button's visibility is rewritten whenever the listener, status, view
        // model or invalidation changed. Take dirty 0x2 with a listener and an ErrorStatus: 0x100
        // is set, showError is true and the button shows. The same change without a listener hides
        // it.
        long actionButtonFlags = dirtyFlags & 0x63L;
        // The button shows only with a listener and an ErrorStatus. Without a listener it stays
        // gone whatever the status.
        boolean showActionButton = actionButtonFlags != 0 ? hasListener ? showError : false : false;

        // The four status views change visibility only when the status, view model or invalidation
        // changed. A message-only change (0x8) leaves them as they are.
        if ((dirtyFlags & 0x62L) != 0) {
            ViewBindingsKt.setGoneUnless(this.progressBar, showLoading);
            ViewBindingsKt.setGoneUnless(this.titleText, showEmptyMessage);
            ViewBindingsKt.setGoneUnless(this.bodyText, showError);
            // The root is gone only on IdleStatus. Any other status, including a null one, keeps it
            // visible.
            ViewBindingsKt.setGoneUnless(this.rootLayout, notSucceeded);
        }
        // The title shows the empty-state text and the body shows the error message. Each is
        // rebound only for its own LiveData, a new view model or invalidation.
        if ((dirtyFlags & 0x70L) != 0) {
            TextBindingsKt.bindText(this.titleText, viewModelEmptyMessageValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextBindingsKt.bindText(this.bodyText, viewModelMessageValue);
        }
        // The click listener is attached once per invalidation. A new view model needs no new
        // listener, because onClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionButton.setOnClickListener(mCallback2);
        }
        if (actionButtonFlags != 0) {
            ViewBindingsKt.setGoneUnless(this.actionButton, showActionButton);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextBindingsKt.bindText(this.actionButton, viewModelButtonNameValue);
        }
        // Background comes from a plain getter, not LiveData, so it is refreshed only when a view
        // model is set or the binding is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewBindingsKt.bindBackgroundColor(this.rootLayout, viewModelBackground);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // sourceId is ignored. The listener is looked up now rather than taken from the last pass,
        // and nothing happens without a view model or a listener value.
        ErrorDialogViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ErrorDialogViewModel.Listener viewModelListenerValue = (ErrorDialogViewModel.Listener) viewModel.getListener().getValue();
            if (viewModelListenerValue != null) {
                viewModelListenerValue.onAction();
            }
        }
    }
}
