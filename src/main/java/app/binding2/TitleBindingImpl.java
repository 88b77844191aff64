/*
 * Binds the display fare of a car fare header model to the title text: setTitleData sets dirty bit
 * 0x1, invalidateAll sets 0x2, and executeBindings clears both under the lock and rebinds the text
 * when either was set.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class TitleBindingImpl extends TitleBinding  {

  public TitleBindingImpl(Object bindingComponent, View root, TextView titleText) {
    super(bindingComponent, root, titleText);
  }

 @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 lies inside the 0x3 mask used by executeBindings, so it forces the title to be
      // rebound even when no model was ever set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {

    // Id 24 is cast to CarFareHeaderUiModel and stored, so another type throws ClassCastException;
    // any other id returns false.
    if (24 == variableId) {
      setTitleData((car.fare.CarFareHeaderUiModel) variable);
    }
    else {
      return false;
    }
    return true;
  }

  @Override
  public void setTitleData(@Nullable car.fare.CarFareHeaderUiModel TitleData) {
    this.mTitleData = TitleData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.style.TextValue titleDataDisplayFare = null;
    car.fare.CarFareHeaderUiModel titleData = mTitleData;

    // Example: flags 0x1 or 0x2 give a nonzero result with 0x3 and the fare is read; a null model
    // leaves it null, and null is what bindText receives.
    long jTitleDataDirtyFlags = dirtyFlags & 0x3L;
    if (jTitleDataDirtyFlags != 0) {



      if (titleData != null) {
        // read titleData.displayFare
        titleDataDisplayFare = titleData.getDisplayFare();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.TextBindingsKt.bindText(this.titleText, titleDataDisplayFare);
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): titleData
      flag 1 (0x2L): null
    flag mapping end*/
}
