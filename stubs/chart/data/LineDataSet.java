// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: only the line mode a line data set returns.
package chart.data;

public class LineDataSet {
    public enum Mode {}
}
