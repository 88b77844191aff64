package app.route.detail2;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * X axis label formatter of the altitude graph: the x values are kilometres from the start, shown
 * with one decimal and the unit.
 */
public final class DistanceAxisFormatter extends ValueFormatter {
    public final AltitudeGraphItem item;

    public DistanceAxisFormatter(AltitudeGraphItem item) {
        this.item = item;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.JAPAN, "%.1fkm", value);
    }
}
