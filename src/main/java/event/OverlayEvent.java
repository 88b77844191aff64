package event;

/**
 * What a map overlay controller tells the GL managers about (MapManagerContext.dispatchIntent,
 * NTAbstractGLManager.notifyHandlerEvent): a palette change or a route update.
 */
public enum OverlayEvent {
    PALETTE,
    ROUTE
}
