/*
 * Static string, path and Compose composer helpers, plus two Firebase roles. As a datatransport
 * Transformer it turns a MessagingClientEventExtension into its serialized bytes. As a component
 * factory it resolves SessionLifecycleServiceBinder from the container. The path helpers keep no
 * state and act only on the builder passed in or created, and the helpers that return getNodes
 * hand back the builder's node list after their own segments.
 */
package app.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.android.datatransport.Transformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public final class ProtoBytesTransform implements ComponentFactory, Transformer {

    /**
     * Example: first 3, second 4, prefix "x=" and separator "," give "x=3,4".
     */
    public static String joinNumbers(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * The list is written through its toString, such as [a, b], followed by the suffix, and the
     * builder's whole content is returned.
     */
    public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Builds a complete closed subpath. Example: (0, 0), dx 4, dy 2 and dx2 -4 visit (4, 0), (4,
     * 2) and (0, 2), then close to (0, 0), and the four segments come back as nodes.
     */
    public static List relativeBoxPath(float x, float y, float dx, float dy, float dx2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx2);
        builder.close();
        return builder.getNodes();
    }

    public static List closeAfterHorizontalAndLine(PathBuilder builder, float dx, float lineDx, float lineDy) {
        builder.horizontalLineToRelative(dx);
        builder.lineToRelative(lineDx, lineDy);
        builder.close();
        return builder.getNodes();
    }

    /**
     * lineTo is absolute, and the following vertical and horizontal steps are measured from (x,
     * y).
     */
    public static List closeAfterLineAndCorner(PathBuilder builder, float x, float y, float dy, float dx) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.close();
        return builder.getNodes();
    }

    public static void closeAfterRelativeSteps(PathBuilder builder, float dy, float dx, float dy2) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        builder.close();
    }

    public static void absoluteThenRelativeSteps(PathBuilder builder, float y, float x, float dy, float dx) {
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * Each end must match a start made earlier in the same composition, innermost first: two
     * groups inside the node, the node itself, then two groups around it. Calling this without
     * those starts unbalances the composer. The result reports whether composition tracing is
     * active at that point.
     */
    public static boolean endGroupsAndCheckTrace(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Closing first ends the previous subpath, and the absolute vertical and horizontal steps then
     * form a corner starting at (x, y).
     */
    public static void closeAndStartAbsoluteCorner(PathBuilder builder, float x, float y, float y2, float x2) {
        builder.close();
        builder.moveTo(x, y);
        builder.verticalLineTo(y2);
        builder.horizontalLineTo(x2);
    }

    public static void relativeStepsThenClose(PathBuilder builder, float dy, float dx, float dy2, float x) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineTo(x);
        builder.close();
    }

    @Override
    public Object apply(Object obj) {
        // A new stream per call means the returned array holds only this payload. If writeTo fails
        // partway, the bytes written so far are still returned.
        MessagingClientEventExtension payload = (MessagingClientEventExtension) obj;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            payload.writeTo(byteArrayOutputStream);
        } catch (IOException ignored) {
            // Writing to an in-memory stream; errors are ignored.
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The sessions registrar's factory for this component is private: the container hands out the
        // instance that factory built.
        return componentContainer.get(com.google.firebase.sessions.SessionLifecycleServiceBinder.class);
    }

}
