/*
 * Aggregates bounds over a list of chart data sets. calcMinMax scans the list for overall x and y
 * limits and for separate y limits of the sets bound to the left or right axis. getYMax and
 * getYMin read those results, falling back to the other axis when one has none. The bounds match
 * the list only after calcMinMax has run on it. Unset bounds are marked by -3.4028235E38, the most
 * negative float, and by Float.MAX_VALUE.
 */
package chart.data;

import chart.ChartDataProvider;
import com.github.mikephil.charting.components.YAxis.AxisDependency;

import java.util.Iterator;
import java.util.List;

public abstract class DataSet2<T extends ChartDataProvider<? extends Entry>>
{
  public List<T> entries;
  public float leftYMax;
  public float leftYMin;
  public float rightYMax;
  public float rightYMin;
  public float xMax;
  public float xMin;
  public float yMax;
  public float yMin;

  public final void calcMinMax()
  {
    // A null list leaves every bound as it was; an empty list leaves all bounds at their
    // sentinels.
    if (this.entries == null) {
      return;
    }

    // Seeds the overall bounds with sentinels so the first set always replaces them.
    this.yMax = -3.4028235E38F;
    this.yMin = Float.MAX_VALUE;
    this.xMax = -3.4028235E38F;
    this.xMin = Float.MAX_VALUE;

    // Overall y max comes from getAlpha and y min from getLineWidth; x max comes from
    // getCircleRadius and x min from getYOffset.
    for (final T set : this.entries) {
      if (this.yMax < set.getAlpha())
        this.yMax = set.getAlpha();
      if (this.yMin > set.getLineWidth())
        this.yMin = set.getLineWidth();
      if (this.xMax < set.getCircleRadius())
        this.xMax = set.getCircleRadius();
      if (this.xMin > set.getYOffset())
        this.xMin = set.getYOffset();
      // per-axis bounds from this pass are reset and recomputed below
      if (set.getFillFormat() == AxisDependency.LEFT) {
        if (this.leftYMax < set.getAlpha())
          this.leftYMax = set.getAlpha();
        if (this.leftYMin > set.getLineWidth())
          this.leftYMin = set.getLineWidth();
        continue;
      }
      if (this.rightYMax < set.getAlpha())
        this.rightYMax = set.getAlpha();
      if (this.rightYMin > set.getLineWidth())
        this.rightYMin = set.getLineWidth();
    }

    this.leftYMax = -3.4028235E38F;
    this.leftYMin = Float.MAX_VALUE;
    this.rightYMax = -3.4028235E38F;
    this.rightYMin = Float.MAX_VALUE;

    // Seeds the left axis from its first matching set, then scans every set bound to it; if no set
    // uses the axis, both fields keep their sentinels.
    T firstLeft = null;
    final Iterator iterator2 = this.entries.iterator();
    while (true) {
      if (!iterator2.hasNext())
        break;
      final ChartDataProvider set = (ChartDataProvider) iterator2.next();
      if (set.getFillFormat() == AxisDependency.LEFT) {
        firstLeft = (T) set;
        break;
      }
    }

    if (firstLeft != null) {
      this.leftYMax = firstLeft.getAlpha();
      this.leftYMin = firstLeft.getLineWidth();

      for (T dataSet : this.entries) {
        if (dataSet.getFillFormat() == AxisDependency.LEFT) {
          if (dataSet.getLineWidth() < this.leftYMin)
            this.leftYMin = dataSet.getLineWidth();
          if (dataSet.getAlpha() > this.leftYMax)
            this.leftYMax = dataSet.getAlpha();
        }
      }

    }

    // Same two steps for sets bound to AxisDependency.RIGHT; sets tied to neither axis are skipped
    // by both passes.
    T firstRight = null;
    Iterator iterator3 = this.entries.iterator();
    while (true) {
      if (!iterator3.hasNext())
        break;
      final ChartDataProvider set = (ChartDataProvider) iterator3.next();
      if (set.getFillFormat() == AxisDependency.RIGHT) {
        firstRight = (T) set;
        break;
      }
    }

    if (firstRight != null) {
      this.rightYMax = firstRight.getAlpha();
      this.rightYMin = firstRight.getLineWidth();

      for (T dataSet : this.entries) {
        if (dataSet.getFillFormat() == AxisDependency.RIGHT) {
          if (dataSet.getLineWidth() < this.rightYMin)
            this.rightYMin = dataSet.getLineWidth();
          if (dataSet.getAlpha() > this.rightYMax)
            this.rightYMax = dataSet.getAlpha();
        }
      }
    }
  }

  public final T getEntryForIndex(final int index) {
    // Returns null rather than throwing for a null list or an index outside 0 to size minus 1.
    if ((this.entries != null) && (index >= 0) && (index < this.entries.size()))
      return this.entries.get(index);
    return null;
  }

  public final int getEntryCount() {
    if (this.entries == null)
      return 0;
    return this.entries.size();
  }

  public final int getTotalValueCount() {
    int count = 0;
    // Unlike getEntryCount this needs a non-null list; it sums getPaintStyle over all sets.
    for (T dataSet : this.entries) {
      count += dataSet.getPaintStyle();
    }
    return count;
  }

  public final float getYMax(final AxisDependency axis) {
    if (axis == AxisDependency.LEFT) {
      // An axis without sets still holds the sentinel, so the other axis is used: with only
      // right-axis sets, getYMax(LEFT) returns rightYMax. If neither axis has sets, the sentinel
      // itself comes back. Any axis other than LEFT is treated as the right one.
      if (this.leftYMax == -3.4028235E38F) {
        return this.rightYMax;
      }
      return this.leftYMax;
    }
    if (this.rightYMax == -3.4028235E38F) {
      return this.leftYMax;
    }
    return this.rightYMax;
  }

  public final float getYMin(final AxisDependency axis) {
    if (axis == AxisDependency.LEFT) {
      // Same fallback as getYMax, keyed on Float.MAX_VALUE.
      if (this.leftYMin == Float.MAX_VALUE)
        return this.rightYMin;
      return this.leftYMin;
    }
    if (this.rightYMin == Float.MAX_VALUE)
      return this.leftYMin;
    return this.rightYMin;
  }
}
