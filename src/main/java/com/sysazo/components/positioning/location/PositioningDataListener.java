package com.sysazo.components.positioning.location;

/**
 * Receives what a positioning source (the positioning engine or a route simulation) produces.
 */
public interface PositioningDataListener {

    /** A new position. */
    void onPositioningData(NTPositioningData data);

    /** The source started (true) or stopped (false) producing positions. */
    void onStatusChanged(boolean active);

    /** The source dropped its state. */
    void onCleared();
}
