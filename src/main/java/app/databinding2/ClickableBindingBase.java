/*
 * Base data-binding class for a cell layout that exposes a title TextView and a bindable
 * EditableCellUiModel for subclasses to render.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.calendar.ui.EditableCellUiModel;

public abstract class ClickableBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @Bindable
    public EditableCellUiModel model;


   public ClickableBindingBase(Object component, View root, TextView titleView) {
      // The zero tells ViewDataBinding that this binding observes no observable fields.
      super(component, root, 0);
      this.titleView = titleView;
   }
}
