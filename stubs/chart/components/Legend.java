// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: only the legend form type the copy's data sets name.
package chart.components;

public class Legend {
    public enum LegendForm {}
}
