/*
 * Data binding class whose only variable is a DranoTroSettingViewModel. Setting it just stores the
 * reference, and since executeBindings does nothing and no observable fields are registered, no
 * view ever changes.
 */
package widgetbinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.DranoTroSettingViewModel;

/**
 * Binding of the timetable widget's setting screen. The layout binds no views; the view model is
 * only held.
 */
public class AppWidgetFragmentTimetableSettingBinding extends ViewDataBinding {
  @Nullable
  public DranoTroSettingViewModel mViewModel;

  public AppWidgetFragmentTimetableSettingBinding(View root, Object bindingComponent) {
    // Zero local field ids, so onFieldChange is never given anything to watch.
    super(bindingComponent, root, 0);
  }

  public void setViewModel(@Nullable DranoTroSettingViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public DranoTroSettingViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variableId is accepted as long as the value is a DranoTroSettingViewModel; a null value
    // fails instanceof and returns false, leaving the held view model in place.
    if (variable instanceof DranoTroSettingViewModel) {
      setViewModel((DranoTroSettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
