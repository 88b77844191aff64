/*
 * Static hash, offset, string, map and path helpers, plus three roles. As a component factory it
 * resolves SessionFirelogPublisher. As a DoubleFunction it applies the extended sRGB encoding
 * curve. As a Function it maps a list through WorkSpec.WORK_INFO_MAPPER. The path helpers keep no
 * state and act only on the builder passed in or created. Those that return getNodes hand back the
 * node list after their own segments.
 */
package app.log;

import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.work.impl.model.WorkSpec;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Iterator;
import java.util.List;

import params.ParamSource;

public final class SessionListMapper implements ComponentFactory, DoubleFunction, Function {

    /**
     * Same combining step as the style and float variants, using String.hashCode. Example: hash 0
     * and multiplier 31 on "a" give 97 * 31 = 3007.
     */
    public static int hashWithString(int hash, int multiplier, String text) {
        return (text.hashCode() + hash) * multiplier;
    }

    // Returns an offset with the given x and the original y shifted by dy.
    public static long shiftedOffset(long offset, int dy, int x) {
        // The packed offset holds y in its low 32 bits.
        return IntOffsetKt.IntOffset(x, (int) offset + dy);
    }

    /**
     * The second move is relative to the first, so (1, 2) followed by (3, 4) leaves the current
     * point at (4, 6). Consecutive moves add no drawn segment.
     */
    public static PathBuilder startWithRelativeMove(float x, float y, float dx, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.moveToRelative(dx, dy);
        return builder;
    }

    public static String appendNumber(int number, String prefix) {
        return new StringBuilder(prefix).append(number).toString();
    }

    /**
     * Walks the entries of the map that asMap returns.
     */
    public static Iterator entryIterator(ParamSource source) {
        return source.asMap().entrySet().iterator();
    }

    /**
     * Both vertical steps are absolute and the horizontal one is relative. Example: from (0, 0), y
     * 2, dx 3 and y2 0 visit (0, 2), (3, 2) and (3, 0), then close.
     */
    public static List closeAfterVerticals(PathBuilder builder, float y, float dx, float y2) {
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y2);
        builder.close();
        return builder.getNodes();
    }

    public static void closeAfterHorizontals(PathBuilder builder, float x, float dy, float x2) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x2);
        builder.close();
    }

    /**
     * Ends the current subpath, then begins a new open one with a relative corner from (x, y).
     */
    public static void closeAndStartRelativeCorner(PathBuilder builder, float x, float y, float dx, float dy) {
        builder.close();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
    }

    public static List closeAfterHorizontalAndLine(PathBuilder builder, float dx, float x, float y) {
        builder.horizontalLineToRelative(dx);
        builder.lineTo(x, y);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Closes after the vertical step, so the horizontal step afterwards belongs to a new subpath
     * starting at (x, y).
     */
    public static void closeVerticalAndStartHorizontal(PathBuilder builder, float dy, float x, float y, float dx) {
        builder.verticalLineToRelative(dy);
        builder.close();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
    }

    public static void alternatingSteps(PathBuilder builder, float dy, float x, float y, float dx) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for a non-List argument. The mapping itself is left
        // entirely to WORK_INFO_MAPPER.
        return WorkSpec.WORK_INFO_MAPPER.apply((List) obj);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The sessions registrar's factory for this component is private: the container hands out the
        // instance that factory built.
        return componentContainer.get(com.google.firebase.sessions.SessionFirelogPublisher.class);
    }

    @Override
    public double invoke(double d) {
        // Uses the extended sRGB OETF, which turns a linear component into an encoded one, the
        // inverse of the EOTF used in SessionDataValidator.
        return ColorSpaces.INSTANCE.getExtendedSrgb().getOetf().invoke(d);
    }

}
