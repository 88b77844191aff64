/*
 * Concrete binding for the chart layout with no bindable variables: its only state is one dirty
 * bit, which invalidateAll sets and executeBindings clears without touching the chart.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartBindingImpl extends ChartBinding  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Filled once when the class loads, with two fixed key-to-index pairs.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296442, 1);
    sViewsWithIds.put(2131296441, 2);
  }

  public ChartBindingImpl(Object bindingComponent, View root, LineChart chart) {
    super(bindingComponent, root, chart);
  }

@Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag; it makes hasPendingBindings report true until the next
      // executeBindings clears it.
      mDirtyFlags = 0x1L;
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

    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
