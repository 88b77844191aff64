package app.route.detail2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Axis label formatter that shows only whole-number labels strictly inside the left axis range.
 */
public final class IntegerAxisFormatter extends ValueFormatter {
    public final LineChart chart;

    public IntegerAxisFormatter(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        // Both bounds are exclusive, so 0 and a value equal to the left axis maximum both give an
        // empty label.
        if (0f < value && value < chart.getAxisLeft().getAxisMaximum()) {
            // The cast truncates toward zero, so 3.7 is labelled "3".
            return String.valueOf((int)value);
        } else {
            return "";
        }
    }
}
