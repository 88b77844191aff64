/*
 * Small static helpers that each add a fixed run of segments to a Compose PathBuilder, plus a
 * measure-policy helper, a string helper and a list copier, next to a component factory that
 * resolves SessionDatastore from the Firebase container. The path helpers keep no state. Each one
 * works on the builder it is given, so the caller controls the order of calls and the current
 * point each helper starts from. Helpers that call close end the current subpath by returning to
 * the point of its last move.
 */
package app.log;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class BoxLayoutHelper implements ComponentFactory {

    /**
     * Builds the box measure policy for top-start alignment, then opens a replaceable group keyed
     * by groupKey. The caller must later close that group with endReplaceableGroup, or the
     * composer's group stack stays unbalanced.
     */
    public static MeasurePolicy rememberTopStartMeasurePolicy(Alignment.Companion alignment, boolean propagateMinConstraints, Composer composer, int changed, int groupKey) {
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(groupKey);
        return policy;
    }

    /**
     * Appends the function through String.valueOf, so its toString text is written, then the
     * suffix. The result is the builder's whole content, not just the new part, and the builder
     * keeps the additions.
     */
    public static String appendFunctionAndChar(StringBuilder builder, Function0 function, char suffix) {
        builder.append(function);
        builder.append(suffix);
        return builder.toString();
    }

    public static List closeAfterVertical(PathBuilder builder, float dy) {
        builder.verticalLineToRelative(dy);
        builder.close();
        return builder.getNodes();
    }

    // Adds source[fromIndex, start + length) to target.
    public static void addSubList(int start, int length, List source, int fromIndex, List target) {
        // subList throws IndexOutOfBoundsException when fromIndex is negative, when start + length
        // exceeds the source size, or when fromIndex is past that end. Example: start 2, length 3
        // and fromIndex 1 copy indices 1 through 4.
        target.addAll(source.subList(fromIndex, start + length));
    }

    /**
     * Example: with the current point and subpath start at (0, 0), dx 4, dy 2 and x 0 visit (4,
     * 0), (4, 2) and (0, 2), then close back to (0, 0), forming a rectangle.
     */
    public static void closeAfterRelativeCorner(PathBuilder builder, float dx, float dy, float x) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
    }

    /**
     * Leaves the subpath open, so a later call must continue or close it.
     */
    public static void relativeThenAbsoluteSteps(PathBuilder builder, float dy, float dx, float y, float x) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
    }

    /**
     * After close, moveTo starts a new subpath at (moveX, moveY), and a later close returns to
     * that point.
     */
    public static void closeAndMoveTo(PathBuilder builder, float dy, float x, float moveX, float moveY) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
        builder.moveTo(moveX, moveY);
    }

    public static void closeAfterMixedSteps(PathBuilder builder, float y, float dx, float dy, float x) {
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
    }

    /**
     * The diagonal lineTo takes absolute coordinates, while the two steps before it are relative
     * to the current point.
     */
    public static void closeAfterStepsAndLine(PathBuilder builder, float dy, float dx, float x, float y) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.lineTo(x, y);
        builder.close();
    }

    public static void horizontalAroundRelativeLine(PathBuilder builder, float x, float dx, float dy, float x2) {
        builder.horizontalLineTo(x);
        builder.lineToRelative(dx, dy);
        builder.horizontalLineTo(x2);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The sessions registrar's factory for this component is private: the container hands out the
        // instance that factory built.
        return componentContainer.get(com.google.firebase.sessions.SessionDatastore.class);
    }

}
