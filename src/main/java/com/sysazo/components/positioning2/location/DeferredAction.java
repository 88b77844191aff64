/*
 * A PositioningHandler message task that holds a reference to its owning handler; calling execute
 * changes no state.
 */
package com.sysazo.components.positioning2.location;

public final class DeferredAction implements PositioningHandler.MessageTask {

    public final PositioningHandler owner;

    public DeferredAction(PositioningHandler owner,
                          NTPositioningResult result, NTRouteMatchResult routeMatchResult) {
        this.owner = owner;
    }

    @Override
    public void execute() {
    }
}
