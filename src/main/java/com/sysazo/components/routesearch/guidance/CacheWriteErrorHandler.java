/*
 * Builds Jetpack Compose vector paths in small chained steps and logs cache write failures
 * reported through an RxJava Consumer. pathBuilder starts a new PathBuilder with a moveTo and
 * returns it. The other static helpers append to a builder the caller passes in, so each relative
 * segment is measured from wherever the previous helper left the current point.
 */
package com.sysazo.components.routesearch.guidance;

import androidx.compose.ui.graphics.vector.PathBuilder;

import io.reactivex.functions.Consumer;
import app.util.json.JsonHelper;

public final class CacheWriteErrorHandler implements Consumer<Object> {

    /**
     * Example: pathBuilder(2, 3, 4, 5) moves to (2, 3), draws a vertical line to (2, 7), then a
     * horizontal line to (7, 7).
     */
    public static PathBuilder pathBuilder(float x, float y, float dy, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    public static void horizontalStepPath(PathBuilder pathBuilder, float x, float dy, float dx) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * The close ends the current subpath before the moveTo, so the final relative vertical line
     * starts a new subpath at (moveX, moveY).
     */
    public static void verticalCloseMovePath(PathBuilder pathBuilder, float y, float moveX, float moveY, float dy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void closeMoveVerticalPath(PathBuilder pathBuilder, float moveX, float moveY, float dy) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(dy);
    }

    public static void verticalHorizontalClosePath(PathBuilder pathBuilder, float dy, float dx, float y, float x) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
    }

    public static void verticalStepPath(PathBuilder pathBuilder, float dy1, float dx, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy2);
    }

    @Override
    public void accept(Object throwable) {
        JsonHelper.logInfo("Cache write error: " + ((Throwable) throwable).getMessage());
    }
}
