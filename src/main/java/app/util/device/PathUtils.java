/*
 * Static helpers for separator codes, Compose vector path building and Compose group handling,
 * plus two callback roles. getSeparator turns codes 1 to 7 into the one-character separators
 * UrlBuilder joins with. As a Firebase ComponentFactory it returns the FirebaseDynamicLinks
 * instance from the container, and as an RxJava Predicate it negates a Boolean. The path helpers
 * that return a PathBuilder start with moveTo, while the others append to or close a builder the
 * caller owns.
 */
package app.util.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PathUtils implements com.google.firebase.components.ComponentFactory, io.reactivex.functions.Predicate {

    /**
     * Codes map to =, ., :, ;, ,, _ and @ in order, so 6 gives "_"; any code outside 1 to 7 throws
     * NullPointerException through throw null.
     */
    public static String getSeparator(int i) {
        switch (i) {
            case 1:
                return "=";
            case 2:
                return ".";
            case 3:
                return ":";
            case 4:
                return ";";
            case 5:
                return ",";
            case 6:
                return "_";
            case 7:
                return "@";
            default:
                throw null;
        }
    }

    /**
     * Moves to (f, f2) and draws straight along x to absolute f3.
     */
    public static PathBuilder createHorizontalPath(float f, float f2, float f3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        return pathBuilder;
    }

    /**
     * Absolute y, relative x, relative y; for example (0, 0, 5, 2, 3) passes (0, 5), (2, 5) and
     * ends at (2, 8).
     */
    public static PathBuilder createVerticalPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineToRelative(f4);
        pathBuilder.verticalLineToRelative(f5);
        return pathBuilder;
    }

    /**
     * Opens a replaceable group with key i and a nested one with key i2, then reads the composer's
     * remembered value inside them; the caller must end both groups later.
     */
    public static Object rememberValue(int i, Composer composer, int i2) {
        composer.startReplaceableGroup(i);
        composer.startReplaceableGroup(i2);
        return composer.rememberedValue();
    }

    public static StringBuilder concatStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Relative x, relative y, absolute x, then close; the builder's node list is returned so it
     * can be used as path data directly.
     */
    public static List createClosedPath(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineToRelative(f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The map is copied before wrapping, so later changes to the argument do not show in the
     * returned read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Same sequence as PathFactory.endGroupsWithTrace without the trace check: invoke the lambda,
     * then end group, node, group, group.
     */
    public static void endGroups(Function2 function2, Composer composer, int i) {
        function2.invoke(composer, Integer.valueOf(i));
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    /**
     * Relative x, a line to absolute (f2, f3), then close back to the subpath start.
     */
    public static void createLinePath(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineTo(f2, f3);
        pathBuilder.close();
    }

    public static void createDiagonalPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        // Absolute line to (f, f2), then absolute x f3 and absolute y f4.
        pathBuilder.lineTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.verticalLineTo(f4);
    }

    public static void createStepPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        // Relative x, relative diagonal (f2, f3), then absolute y f4.
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.verticalLineTo(f4);
    }

    public static void createReversePath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        // Relative diagonal (f, f2), then absolute x f3 and absolute y f4.
        pathBuilder.lineToRelative(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.verticalLineTo(f4);
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // The registrar's Dynamic Links instance, as its component factory hands it out.
        return componentContainer.get(com.google.firebase.dynamiclinks.FirebaseDynamicLinks.class);
    }

    @Override
    public boolean test(Object obj) {
        // XOR with true negates, so the predicate passes false values; a null value throws
        // NullPointerException when unboxed.
        return ((Boolean) obj).booleanValue() ^ true;
    }
}
