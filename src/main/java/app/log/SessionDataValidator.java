/*
 * Static hash, path and helper-setup utilities, plus three roles. As a component factory it
 * resolves SessionsSettings. As a DoubleFunction it applies the extended sRGB decoding curve. As a
 * Filter it accepts only installation records that have both an ID and a token. The path helpers
 * act only on the builder passed in or created, so the caller sets their order.
 */
package app.log;

import android.text.TextUtils;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.text.TextStyle;

import app.functional.Filter;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;

import installations.InstallationInfo;

public final class SessionDataValidator implements ComponentFactory, DoubleFunction, Filter {

    /**
     * One step of the usual hash-combining pattern, done in int arithmetic that wraps on overflow.
     * Example: hash 1 and multiplier 31 give (style.hashCode() + 1) * 31.
     */
    public static int hashWithStyle(int hash, int multiplier, TextStyle style) {
        return (style.hashCode() + hash) * multiplier;
    }

    public static PathBuilder startHorizontalPath(float x, float y, float dx) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.horizontalLineToRelative(dx);
        return builder;
    }

    /**
     * horizontalLineTo is absolute and the vertical step is relative, so the corner ends at (x2, y
     * + dy).
     */
    public static PathBuilder startCornerPath(float x, float y, float x2, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.horizontalLineTo(x2);
        builder.verticalLineToRelative(dy);
        return builder;
    }

    /**
     * The queue limit is set on the helper passed in. The returned check-database helper is
     * created fresh and is not linked to it here.
     */
    public static NTLoaderCheckDatabaseHelper createCheckDatabaseHelper(NTLoaderRequestHelper helper, int maxQueueSize) {
        helper.setMaxQueueSize(maxQueueSize);
        return new NTLoaderCheckDatabaseHelper<>();
    }

    /**
     * Closes the open subpath before starting a new one at (x, y) with an absolute vertical
     * segment.
     */
    public static void closeAndStartVertical(PathBuilder builder, float x, float y, float y2) {
        builder.close();
        builder.moveTo(x, y);
        builder.verticalLineTo(y2);
    }

    /**
     * Example: from (0, 0), dx 2, dy 2, dy2 1 and dx2 -2 reach (2, 2), then (2, 3), then (0, 3).
     */
    public static void relativeLineThenSteps(PathBuilder builder, float dx, float dy, float dy2, float dx2) {
        builder.lineToRelative(dx, dy);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineToRelative(dx2);
    }

    public static void relativeStepsThenLine(PathBuilder builder, float dx, float dy, float x, float y) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
    }

    public static void lineThenSteps(PathBuilder builder, float x, float y, float dy, float x2) {
        builder.lineTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x2);
    }

    public static void closeAndStartCorner(PathBuilder builder, float x, float y, float y2, float dx) {
        builder.close();
        builder.moveTo(x, y);
        builder.verticalLineTo(y2);
        builder.horizontalLineToRelative(dx);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The sessions registrar's factory for this component is private: the container hands out the
        // instance that factory built.
        return componentContainer.get(com.google.firebase.sessions.settings.SessionsSettings.class);
    }

    @Override
    public double invoke(double d) {
        // Uses the extended sRGB color space's EOTF, which turns an encoded component into a
        // linear one, and extended sRGB also accepts values outside 0 to 1.
        return ColorSpaces.INSTANCE.getExtendedSrgb().getEotf().invoke(d);
    }

    @Override
    public boolean test(Object obj) {
        InstallationInfo installation = (InstallationInfo) obj;
        // TextUtils.isEmpty treats null as empty. Because of short-circuiting, the token is read
        // only when the ID is present, and a null token result would then throw
        // NullPointerException.
        return !TextUtils.isEmpty(installation.getInstallationId()) && !TextUtils.isEmpty(installation.getTokenResult().getToken());
    }
}
