// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: the base StylizedDataSet extends, with the rounding mode of entry lookups.
package chart.data;

public abstract class DataSetBase<T> {
    public enum Rounding {}
}
