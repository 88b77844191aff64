// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: the type a line data set returns for its fill.
package chart.formatter;

public interface IFillFormatter {
}
