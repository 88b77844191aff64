/*
 * Static helpers for arithmetic, strings and the start or continuation of PathBuilder paths, plus
 * two Firebase roles. As a component factory it resolves SessionGenerator from the container. As a
 * version extractor it reports the app's minimum SDK level from the Context's ApplicationInfo. The
 * helpers share no state, and each path helper works only on the builder it receives or creates.
 */
package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class MinSdkProvider implements ComponentFactory, LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * Scale and offset apply before the factor. Example: value 2, scale 3, offset 1 and factor 0.5
     * give (6 + 1) * 0.5 = 3.5.
     */
    public static float scaleAndShift(float value, float scale, float offset, float factor) {
        return (value * scale + offset) * factor;
    }

    /**
     * Returns a new builder left open after the move and two relative steps, for the caller to
     * extend and close.
     */
    public static PathBuilder startRelativeCornerPath(float x, float y, float dx, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        return builder;
    }

    /**
     * lineToRelative moves by (dx, dy) from (x, y), and dx2 then extends horizontally from the
     * resulting point.
     */
    public static PathBuilder startRelativeLinePath(float x, float y, float dx, float dy, float dx2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.lineToRelative(dx, dy);
        builder.horizontalLineToRelative(dx2);
        return builder;
    }

    /**
     * A null uri appends the text null, and a null prefix makes the StringBuilder constructor
     * throw NullPointerException.
     */
    public static String appendUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String appendIntAndChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * offsetFromEnd 1 removes the last character, so "abc" becomes "ab". An offset of 0, or one
     * greater than the length, gives an index outside the builder and throws
     * StringIndexOutOfBoundsException.
     */
    public static void deleteCharFromEnd(int offsetFromEnd, StringBuilder builder) {
        builder.deleteCharAt(builder.length() - offsetFromEnd);
    }

    public static void closeAfterLineAndHorizontal(PathBuilder builder, float x, float y, float x2) {
        builder.lineTo(x, y);
        builder.horizontalLineTo(x2);
        builder.close();
    }

    public static void lineThenRelativeCorner(PathBuilder builder, float x, float y, float dy, float dx) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * All three steps are absolute, so the result does not depend on the current point except as
     * the start of the first segment.
     */
    public static void absoluteSteps(PathBuilder builder, float x, float y, float x2) {
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x2);
    }

    /**
     * Every step is relative. Example: from (1, 1), dy 2, dx 3, dy2 -2 and dx2 -3 pass through (1,
     * 3), (4, 3) and (4, 1), then return to (1, 1).
     */
    public static void relativeSteps(PathBuilder builder, float dy, float dx, float dy2, float dx2) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineToRelative(dx2);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The sessions registrar's factory for this component is private: the container hands out the
        // instance that factory built.
        return componentContainer.get(com.google.firebase.sessions.SessionGenerator.class);
    }

    /**
     * Returns minSdkVersion as a decimal string, so 24 becomes "24", or an empty string when the
     * Context has no ApplicationInfo.
     */
    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

}
