// Stand-in for MPAndroidChart's LegendEntry: one legend row (label, form, form size and colour).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Only the six-argument constructor exists here; MPAndroidChart also offers a no-argument one.
 */
public class LegendEntry {
    public String label;
    public Legend.LegendForm form;
    public float formSize;
    public float formLineWidth;
    public DashPathEffect formLineDashEffect;
    public int formColor;

    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
            DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
