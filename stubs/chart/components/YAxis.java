// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: only the axis side a data set is drawn against.
package chart.components;

public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }
}
