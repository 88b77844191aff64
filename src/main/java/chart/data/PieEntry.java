/*
 * Pie entry whose x getter logs a deprecation notice per call, still returning x.
 */
package chart.data;

import android.util.Log;

public final class PieEntry extends Entry {
    @Override
    @Deprecated
    public final float getX() {
        Log.i("DEPRECATED", "Pie entries do not have x values");
        return this.x;
    }
}
