/*
 * Builds an altitude profile chart as a list item: each bind styles the chart's legend and axes,
 * plots every altitude as one smoothed, filled line, and overlays runs of steep rises as separate
 * filled sets in a second color. Points are spread evenly along x by index. Steepness compares a
 * rise against the pixel gap between neighbouring points, so both the layout and the steep runs
 * depend on the width passed in. The step sets are built first, the full altitude set is appended
 * after them, and then the chart is redrawn.
 */
package app.route.detail2

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.ChartBinding
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlin.math.absoluteValue
import com.lanretix.naviwalkplus.R

class AltitudeGraphItem(
    //高さのリスト
    private val altitudes:List<@JvmSuppressWildcards Double>,
    width:Int,
    private val lifecycleOwner: LifecycleOwner
):BindingItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_chart_bitmap

    /**
     * Scales x so the plotted range runs from 0 to width / 1000; with a width of 1000 the points
     * span 0 to 1.
     */
    private val xFactor = width.toFloat() / 1000

    /**
     * Pixel width of one step between neighbouring points, the unit isSignificantDifference
     * measures rises against; with a width of 1000 and 11 altitudes it is 100.
     */
    private val xSpacing = width.toFloat() / (altitudes.size - 1)

    override fun bind(binding: ViewBinding, position: Int) {
        (binding as ChartBinding).run {
            // Lets bound expressions in the chart layout observe LiveData within the given owner's
            // lifecycle.
            setLifecycleOwner(lifecycleOwner)
            chart.run {
                description.isEnabled = false
                // With scaling and double-tap zoom off, the chart cannot be zoomed by touch.
                setScaleEnabled(false)
                isDoubleTapToZoomEnabled = false

                // A single custom entry replaces the legend the chart would compute from its data
                // sets, which would otherwise list every step run; NaN as the form line width
                // leaves the legend's default.
                val legendEntry = LegendEntry(
                    context.getString(R.string.altitude_graph_legend),
                    Legend.LegendForm.SQUARE,
                    9f,
                    Float.NaN,
                    null,
                    context.getColor(R.color.kmaColorBrand)
                )
                legend.also {
                    it.setCustom(listOf(legendEntry))
                    it.setTextColor(context.getColor(R.color.kmaColorWhite))
                    it.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
                }//legend
                val brandLight50 = context.getColor(R.color.kmaColorBrandLight50)
                val white = context.getColor(R.color.kmaColorWhite)

                xAxis.run {
                    // Forces exactly five evenly spaced labels across the axis.
                    setLabelCount(5, true)
                    setDrawLabels(true)
                    this.position = XAxis.XAxisPosition.BOTTOM
                    axisLineColor = brandLight50
                    gridColor = brandLight50
                    valueFormatter = DistanceAxisFormatter(this@AltitudeGraphItem)
                    textColor = white
                }//xAxis

                axisLeft.run {
                    // Leaves 10% headroom above the highest point; a peak of 200 puts the axis top
                    // at 220. altitudes.max() throws on an empty list, so binding needs at least
                    // one altitude.
                    val max = altitudes.max().toFloat() * 1.1f
                    axisMaximum = max
                    setLabelCount(5, true)
                    valueFormatter = IntegerAxisFormatter(chart)
                    gridColor = brandLight50
                    axisLineColor = brandLight50
                    setDrawLabels(true)
                    setDrawGridLines(false)
                    setDrawAxisLine(true)
                }//axisLeft

                // The right axis keeps only its line, framing the plot without a second scale.
                axisRight.run {
                    setDrawLabels(false)
                    setDrawGridLines(false)
                    setDrawAxisLine(true)
                }//axisRight

                val color1 = context.getColor(R.color.txt_normal)
                val color2 = context.getColor(R.color.kmaColorBrandLight1)
                val dataSets = mutableListOf<ILineDataSet>()
                val stepEntries = mutableListOf<Entry>()

                // Uses the same x formula as the step runs, so step points land exactly on the
                // main line; index 5 of 11 altitudes with width 1000 gives 5 / 10 × 1 = 0.5.
                val altitudeEntries = altitudes.mapIndexed { index, altitude ->
                    val x = index.toFloat() / (altitudes.size - 1) * xFactor
                    val y = altitude.toFloat()
                    Entry(x, y)
                }

                val altitudesSet = LineDataSet(altitudeEntries, "alt_line_chart").also {
                    it.run {
                        setDrawValues(false)
                        setColor(color2)
                        fillColor = context.getColor(2131100483)
                        lineWidth = 2f
                        mode = LineDataSet.Mode.CUBIC_BEZIER
                        cubicIntensity = 0.05f
                        setDrawCircles(false)
                        setDrawCircleHole(false)
                        setDrawFilled(true)
                        isHighlightEnabled = false
                    }
                }

                // Points touching a steep rise are collected into one run. The run becomes its own
                // filled set when the next non-steep point or the end of the list is reached.
                altitudes.forEachIndexed { index, altitude ->
                    val steep = isSignificantDifference(altitudes.getOrNull(index - 1), altitude) ||
                        isSignificantDifference(altitude, altitudes.getOrNull(index + 1))
                    // A point counts as steep when the rise into it or the rise out of it is
                    // significant. For altitudes [10, 10, 20, 21] and width 300 (xSpacing 100),
                    // points 1 and 2 are steep through the 10 to 20 rise; point 3 is not, so it
                    // closes a run holding points 1 and 2.
                    if (steep) {//前後との差が大きい場合。
                        val x = index.toFloat() / (altitudes.size - 1) * xFactor
                        val y = altitude.toFloat()
                        stepEntries.add(Entry(x, y))
                    }
                    // A run that reaches the last point is closed there too.
                    if (!steep || index == altitudes.lastIndex) {
                        if (stepEntries.isNotEmpty()) {
                            // A copy is handed to the set because the shared buffer is cleared
                            // right after for the next run.
                            val stepsSet = LineDataSet(stepEntries.toList(), "step_bar_chart").also {
                                it.run {
                                    setDrawValues(false)
                                    setColor(color1)
                                    fillColor = color1
                                    lineWidth = 2f
                                    mode = LineDataSet.Mode.CUBIC_BEZIER
                                    cubicIntensity = 0.05f
                                    setDrawCircles(false)
                                    setDrawCircleHole(false)
                                    setDrawFilled(true)
                                    isHighlightEnabled = false
                                }
                            }
                            dataSets.add(stepsSet)
                            stepEntries.clear()
                        }
                    }//if
                }//forEachIndexed
                // Appended after every step set, so it sits last in the chart data.
                dataSets.add(altitudesSet)

                data = LineData(dataSets)
                // Redraws the chart with the new data and settings.
                invalidate()
            }
        }//run
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        // The !! makes a null result from bind fail here instead of returning a null binding.
        return DataBindingUtil.bind<ChartBinding>(view)!!
    }//createViewBinding

    /**
     * 次の高度の値と[xSpacing]の間隔よりも比率が大きければtrue
     */
    private fun isSignificantDifference(before:Double?, after:Double?):Boolean{
        // Missing neighbours at either end of the list never count as steep.
        if(before == null || after == null) return false
        // Only rises count; a drop of any size returns false, and equal heights give 0, which is
        // below the threshold.
        if(before > after) return false
        //スペースに対する高さの差が5%以上であればtrue
        return (after - before).absoluteValue / xSpacing >= 0.05f
    }//isSignificantDifference

    companion object

}//AltitudeGraphItem
