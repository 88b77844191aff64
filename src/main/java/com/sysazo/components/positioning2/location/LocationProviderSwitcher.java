/*
 * Runnable that turns a provider type into a ProviderKind and dispatches a ProviderRequest to the
 * bound service. It does nothing when the owner has no listener or when the type maps to neither
 * GPS nor FUSED.
 */
package com.sysazo.components.positioning2.location;

import app.guidance.LibraServiceBase;
import app.guidance.LibraServiceBinding;
import app.guidance.LocationSessionBase;
import app.guidance.Positioning2Session;
import app.guidance.ProviderKind;
import app.guidance.ProviderRequest;
import schema.RouteSchemaKit;

/**
 * LocationProvider を切り替えることを通知するクラス
 */
public final class LocationProviderSwitcher implements Runnable {

    /**
     * 切り替えた種別
     */
    public final int providerType;

    /**
     * Passed unchanged into the ProviderRequest along with the kind; it is set from the
     * constructor's interpolation argument.
     */
    public final boolean fused;

    public final PositioningHandler owner;

    public LocationProviderSwitcher(PositioningHandler owner, int providerType, boolean interpolation) {
        this.owner = owner;
        this.providerType = providerType;
        this.fused = interpolation;
    }

    @Override
    public void run() {
        if (owner.mListener != null) {
            LocationSessionBase session = (Positioning2Session) owner.mListener;
            ProviderKind kind;
            // The raw type is first converted by RouteSchemaKit. A schema value of 0 selects GPS
            // and 1 selects FUSED; any other value leaves kind null and no request is sent.
            switch (RouteSchemaKit.toSchemaValue(providerType)) {
                case 0:
                    kind = ProviderKind.GPS;
                    break;
                case 1:
                    kind = ProviderKind.FUSED;
                    break;
                default:
                    kind = null;
                    break;
            }
            if (kind != null) {
                // The session's host must be a LibraServiceBinding, or the cast throws.
                LibraServiceBinding delegate = (LibraServiceBinding) session.host;
                // For example, schema value 1 with fused true dispatches a request for FUSED with
                // the flag true.
                ProviderRequest request = new ProviderRequest(kind, fused);
                LibraServiceBase.dispatch(delegate.service, request);
            }
        }
    }
}
