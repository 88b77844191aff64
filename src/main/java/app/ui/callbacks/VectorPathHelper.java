/*
 * Groups small static helpers for building Compose vector paths and strings with an instance that
 * serves as both an RxJava error consumer and a Firebase component factory. Each path helper
 * appends a fixed sequence of commands to a PathBuilder the caller owns, so the order of calls
 * decides the drawn shape. accept casts its argument to Throwable and picks a log message by
 * classId.
 */
package app.ui.callbacks;

import android.util.Log;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;


import java.util.List;

import app.style.TextValue;
import app.util.json.JsonHelper;

public final class VectorPathHelper implements io.reactivex.functions.Consumer<Object>, com.google.firebase.components.ComponentFactory {
    public final int classId;

    public VectorPathHelper(int i) {
        this.classId = i;
    }

    public static PathBuilder createPath(float f, float f2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        return pathBuilder;
    }

    /**
     * Appends the value's toString and then the character, and returns the whole builder text, not
     * only the part just added.
     */
    public static String appendChar(StringBuilder sb, TextValue textValue, char c) {
        sb.append(textValue);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder concatStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Returns the builder's node list after the close, covering every command added so far.
     */
    public static List addCornerPath(PathBuilder pathBuilder, float f, float f2) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.verticalLineTo(f2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void addRelativeVerticalPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineTo(f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineTo(f4);
    }

    public static void addClosedPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
        pathBuilder.verticalLineToRelative(f4);
    }

    public static void addClosingPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.close();
        pathBuilder.moveTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineTo(f4);
    }

    public static void addVerticalPath(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
        pathBuilder.verticalLineTo(f4);
    }

    /**
     * Example: combineHash(0f, 3, 31) gives (0 + 3) * 31 = 93, since Float.hashCode(0f) is 0. The
     * int multiply wraps on overflow.
     */
    public static int combineHash(float f, int i, int i2) {
        return (Float.hashCode(f) + i) * i2;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // The registrar's background executor, as its component factory hands it out.
        return componentContainer.get(com.google.firebase.components.Qualified.qualified(
                com.google.firebase.annotations.concurrent.Background.class, java.util.concurrent.ScheduledExecutorService.class));
    }

    @Override
    public void accept(Object obj) {
        // The cast runs before the switch, so a non-Throwable argument throws ClassCastException
        // for every classId.
        Throwable throwable = (Throwable) obj;
        switch (this.classId) {
            // Only classId 9 logs the fixed impression store message. Every other id logs the
            // throwable's message through JsonHelper.
            case 9:
                Log.e("FIAM.Headless", "Impression store write failure");
                return;
            default:
                JsonHelper.logWarning("Cache read error: " + throwable.getMessage());
                return;
        }
    }
}
