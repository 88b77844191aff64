/*
 * Static hash, text, selection and path helpers, plus three roles. As a component factory it
 * resolves FirebaseSessions. As a ValueHandler it logs how many messages a CampaignsResponse
 * carries. As a version extractor it reports the app's target SDK level. The path helpers keep no
 * state and work on the builder passed in, so the caller sets their order.
 */
package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.ui.graphics.vector.PathBuilder;

import app.functional.ValueHandler;
import app.util.json.JsonHelper;

import campaigns.CampaignsResponse;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.List;
import java.util.Locale;

public final class TargetSdkLogger implements ComponentFactory, ValueHandler, LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * Float.hashCode uses the float's bits, so 0.0f and -0.0f hash differently. The sum and
     * product wrap on int overflow.
     */
    public static int hashWithFloat(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    /**
     * The cached x is reset before the length is read, and the length comes from the selection's
     * text.
     */
    public static int resetCachedXAndGetLength(BaseTextPreparedSelection selection) {
        selection.getState().resetCachedX();
        return selection.getText$foundation_release().length();
    }

    /**
     * Example: suffix '!', prefix "a" and text "b" give "ab!".
     */
    public static String concatWithChar(char suffix, String prefix, String text) {
        return new StringBuilder(prefix).append(text).append(suffix).toString();
    }

    public static String appendLongAndText(long value, String text, StringBuilder builder) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    /**
     * Same segments as the BoxLayoutHelper variant, but this one returns the builder's node list
     * afterwards.
     */
    public static List closeAfterMixedSteps(PathBuilder builder, float y, float dx, float dy, float x) {
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    public static void closeAndStartHorizontal(PathBuilder builder, float x, float y, float dx) {
        builder.close();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * Example: from (0, 0), (4, 0) and then (2, 3) make a closed triangle once close returns to
     * the subpath start.
     */
    public static void closeAfterTwoLines(PathBuilder builder, float x, float y, float x2, float y2) {
        builder.lineTo(x, y);
        builder.lineTo(x2, y2);
        builder.close();
    }

    public static void closeAfterHorizontalAndLine(PathBuilder builder, float x, float lineX, float lineY) {
        builder.horizontalLineTo(x);
        builder.lineTo(lineX, lineY);
        builder.close();
    }

    public static void closeAfterVerticalsAroundLine(PathBuilder builder, float dy, float x, float y, float dy2) {
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy2);
        builder.close();
    }

    public static void lineThenCorner(PathBuilder builder, float x, float y, float dx, float y2) {
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y2);
    }

    /**
     * The horizontal steps are relative and the vertical ones absolute, so each stair edge ends at
     * a fixed height.
     */
    public static void closeAfterStairs(PathBuilder builder, float dx, float y, float dx2, float y2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx2);
        builder.verticalLineTo(y2);
        builder.close();
    }

    @Override
    public void accept(Object obj) {
        CampaignsResponse response = (CampaignsResponse) obj;
        Locale locale = Locale.US;
        // The count is the size of the response's message list, and a null list would throw
        // NullPointerException.
        JsonHelper.logInfo("Successfully fetched " + response.getMessages().size() + " messages from backend");
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The sessions registrar's factory for this component is private: the container hands out the
        // instance that factory built.
        return componentContainer.get(com.google.firebase.sessions.FirebaseSessions.class);
    }

    @Override
    public String extract(Context context) {
        // Returns targetSdkVersion as a decimal string, or an empty string when the Context has no
        // ApplicationInfo.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

}
