/*
 * Holds a further set of PathBuilder helpers and an RxJava Consumer that logs failed reads of the
 * impression store. pathBuilder and verticalLinePath each create a builder, move to a start point
 * and return it. The void helpers extend a builder passed in and mix absolute targets (lineTo,
 * horizontalLineTo, verticalLineTo) with relative ones, so the caller must keep track of the
 * current point.
 */
package com.sysazo.components.routesearch.guidance;

import androidx.compose.ui.graphics.vector.PathBuilder;

import io.reactivex.functions.Consumer;
import app.util.json.JsonHelper;

public final class ImpressionReadErrorHandler implements Consumer<Object> {

    /**
     * Example: pathBuilder(0, 0, 3, 4, 2) moves to (0, 0), draws a line to (3, 4), then a vertical
     * line to (3, 6).
     */
    public static PathBuilder pathBuilder(float x, float y, float dx, float dy, float verticalDy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(verticalDy);
        return pathBuilder;
    }

    public static void readMask(PathBuilder pathBuilder, float dx1, float verticalY, float dx2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineTo(verticalY);
        pathBuilder.horizontalLineToRelative(dx2);
    }

    /**
     * Vertical steps are relative, while horizontal ones jump to an absolute x. From (1, 1), the
     * call with (2, 5, 3, 0) visits (1, 3), (5, 3), (5, 6) and (0, 6).
     */
    public static void verticalHorizontalZigzag(PathBuilder pathBuilder, float dy1, float x1, float dy2, float x2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.verticalLineToRelative(dy2);
        pathBuilder.horizontalLineTo(x2);
    }

    public static PathBuilder verticalLinePath(float x, float y, float dy, float lineDx, float lineDy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(lineDx, lineDy);
        return pathBuilder;
    }

    public static void lineVerticalPath(PathBuilder pathBuilder, float lineToX, float lineToY, float verticalY, float horizontalX) {
        pathBuilder.lineTo(lineToX, lineToY);
        pathBuilder.verticalLineTo(verticalY);
        pathBuilder.horizontalLineToRelative(horizontalX);
    }

    public static void lineStepPath(PathBuilder pathBuilder, float x1, float y1, float verticalY, float horizontalX) {
        pathBuilder.lineToRelative(x1, y1);
        pathBuilder.verticalLineToRelative(verticalY);
        pathBuilder.horizontalLineTo(horizontalX);
    }

    public static void zigzagLinePath(PathBuilder pathBuilder, float horizontalX1, float verticalDy1, float horizontalX2, float verticalY) {
        pathBuilder.horizontalLineTo(horizontalX1);
        pathBuilder.verticalLineToRelative(verticalDy1);
        pathBuilder.horizontalLineTo(horizontalX2);
        pathBuilder.verticalLineTo(verticalY);
    }

    @Override
    public void accept(Object obj) {
        JsonHelper.logInfo("Impression store read fail: " + ((Throwable) obj).getMessage());
    }
}
