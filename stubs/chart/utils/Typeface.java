// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: the type of a data set's value typeface field.
package chart.utils;

public class Typeface {
}
