/*
 * Static helpers that start or extend Compose vector paths through PathBuilder with fixed
 * sequences of absolute and relative line commands, plus helpers that close Compose replaceable
 * groups and a node. Methods that return a PathBuilder begin a new path with moveTo; the void ones
 * append to a builder the caller passes in, so they follow a starting path. As a ValueHandler it
 * takes a CampaignsResponse and only logs a debug line.
 */
package app.util.device;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.ArrayList;

import app.functional.ValueHandler;
import app.util.json.JsonHelper;

import campaigns.CampaignsResponse;

public final class PathFactory implements ValueHandler {

    /**
     * Moves to (f, f2), goes to absolute x f3, then absolute y f4, then f5 relative along x; for
     * example (0, 0, 10, 5, -3) ends at (7, 5).
     */
    public static PathBuilder createStartPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.verticalLineTo(f4);
        pathBuilder.horizontalLineToRelative(f5);
        return pathBuilder;
    }

    /**
     * i counts back from the end, so 1 returns the last element; 0 or a value above the size
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * Absolute y, relative x, relative y, relative x; e.g. from (1, 1) with (4, 2, 3, -1) the pen
     * ends at (4, 7).
     */
    public static void createZigzagPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    /**
     * Invokes the lambda with the composer and i, then ends a replaceable group, a node and two
     * more groups, which must match what the caller opened; returns whether composition tracing is
     * active.
     */
    public static boolean endGroupsWithTrace(Function2 function2, Composer composer, int i) {
        function2.invoke(composer, Integer.valueOf(i));
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Same closing sequence without invoking a lambda first.
     */
    public static boolean endGroupsAndCheckTrace(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Relative x, relative y, then absolute x; for example (0, 0, 4, 2, 1) ends at (1, 2).
     */
    public static PathBuilder createCornerPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.verticalLineToRelative(f4);
        pathBuilder.horizontalLineTo(f5);
        return pathBuilder;
    }

    /**
     * Line to absolute (f, f2), two relative moves, then close draws back to the subpath's
     * starting point.
     */
    public static void createClosingPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
        pathBuilder.close();
    }

    /**
     * Relative y, relative x, then absolute y; for example (2, 2, 3, 4, 0) ends at (6, 0).
     */
    public static PathBuilder createEndPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
        pathBuilder.verticalLineTo(f5);
        return pathBuilder;
    }

    /**
     * Closes the current subpath, then starts a new one at (f2, f3) with a vertical line to
     * absolute y f4.
     */
    public static void createSplitPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
        pathBuilder.verticalLineTo(f4);
    }

    /**
     * Absolute x, a relative diagonal of (f2, f3), then relative x.
     */
    public static void createJoinPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    @Override
    public void accept(Object obj) {
        // The value must be a CampaignsResponse or a ClassCastException is thrown; its contents
        // are not read.
        CampaignsResponse cacheEntry = (CampaignsResponse) obj;
        JsonHelper.logDebug("Fetched from cache");
    }
}
