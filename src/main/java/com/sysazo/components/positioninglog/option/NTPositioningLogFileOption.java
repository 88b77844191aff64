package com.sysazo.components.positioninglog.option;

/**
 * Positioning log file option (message 80 of the positioning handler). The handler accepts it
 * and applies nothing of it.
 */
public final class NTPositioningLogFileOption {
}
