package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

/**
 * State action sent when the positioning switches its location provider: the status handler
 * learns whether GPS is now the source and whether the provider reports a location.
 */
public final class ProviderRequest implements LibraStateManager.StateAction {

    public final ProviderKind kind;
    public final boolean available;

    public ProviderRequest(final ProviderKind kind, final boolean available) {
        this.kind = kind;
        this.available = available;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onStatusChanged(this.kind == ProviderKind.GPS, this.available);
    }
}
