/*
 * Holds static helpers that append closing or joining segments to a Compose PathBuilder the caller
 * has already started. The three helpers that return List<PathNode> close the shape and return the
 * builder's whole node list, so they fit as the last call of a chain.
 */
package com.sysazo.components.routesearch.guidance;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.List;

public final class PathShapes {

    /**
     * Despite its name, dy is passed to lineTo as an absolute y coordinate, just as y is for
     * verticalLineTo.
     */
    public static List<PathNode> verticalToPointPath(PathBuilder pathBuilder, float y, float x, float dy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineTo(x, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void lineToClosePath(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
    }

    public static void horizontalClosePathMove(PathBuilder pathBuilder, float dy, float dx, float moveX, float moveY) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * The last argument, dx, is an absolute x for horizontalLineTo, not a relative offset.
     */
    public static void verticalHorizontalLinePath(PathBuilder pathBuilder, float dy, float x, float y, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(dx);
    }

    public static List<PathNode> verticalClosePath(PathBuilder pathBuilder, float dy, float dx, float dy2) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * finalX is passed to verticalLineTo, so it acts as an absolute y value; the path then closes
     * back to its start.
     */
    public static List<PathNode> verticalClosePathWithHorizontal(PathBuilder pathBuilder, float dy, float dx, float dy2, float finalX) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(dx, dy2);
        pathBuilder.verticalLineTo(finalX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void horizontalZigzagPath(PathBuilder pathBuilder, float dx1, float dy, float dx2, float dy2) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineToRelative(dy2);
    }
}
