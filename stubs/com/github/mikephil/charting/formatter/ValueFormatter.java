// Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart, served only by
// JitPack): turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
