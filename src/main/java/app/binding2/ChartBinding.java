/*
 * Base binding that keeps a single LineChart from its layout and passes zero as the local field
 * count, so it observes no fields.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartBinding extends ViewDataBinding {
  public static final int DEFAULT_VIEW_ID = 0;

  @NonNull
  public final LineChart chart;

  public ChartBinding(Object _bindingComponent, View _root, LineChart chart) {
    super(_bindingComponent, _root, 0);
    this.chart = chart;
  }
}
