/*
 * Declares the views of a status panel layout and the bindable ErrorDialogViewModel it shows.
 * DetailViewBindingImpl supplies setViewModel and the binding logic.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.route.ui.ErrorDialogViewModel;

public abstract class DetailViewBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    /**
     * In DetailViewBindingImpl, setViewModel assigns this field and flags a rebind.
     */
    @Bindable
    public ErrorDialogViewModel viewModel;

    public DetailViewBinding(Object _bindingComponent, View _root, ProgressBar progressBar, TextView titleText, TextView bodyText, MaterialButton actionButton) {
        // Five local field slots are reserved, one for each LiveData the implementation observes:
        // listener, status, button name, message and empty message.
        super(_bindingComponent, _root, 5);
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
    }
    public abstract void setViewModel(@Nullable ErrorDialogViewModel viewModel);
}
