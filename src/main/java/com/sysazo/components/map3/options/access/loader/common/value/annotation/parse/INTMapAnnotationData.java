/*
 * Shared read-only view of one parsed map annotation entry: position, angle, priority, type, code
 * and display flags, so note, mark and decoration entries can be handled alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

public interface INTMapAnnotationData {
    public static final String NOTE_TYPE_ICON = "icon";
    public static final String NOTE_TYPE_TEXT = "text";

    int getAngle();

    String getAppearance();

    int getHeight();

    int getLat();

    int getLon();

    String getNodeId();

    long getNtjCode();

    int getPriority();

    String getType();

    boolean isHorizon();

    boolean isTown();
}
