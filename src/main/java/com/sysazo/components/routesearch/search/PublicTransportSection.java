/*
 * Describes a public transport route section. Its transport type is always public transport, its
 * priority is fixed at zero and any set value is ignored, and its transit mode is copied along
 * when section info is taken from another section.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;

/**
 * Public Transports.
 */
public final class PublicTransportSection extends NTRouteSection {

    public enum PublicTransType {
        PUBLIC_TRANS_TRAIN(18743360),
        PUBLIC_TRANS_BUS(18743361),
        PUBLIC_TRANS_AIRPLANE(18743362),
        PUBLIC_TRANS_FERRY(18743363);

        public final int code;

        PublicTransType(int code) {
            this.code = code;
        }
    }

    @Override
    @Deprecated
    public final int getPriority() {
        return 0;
    }

    @Override
    public final void setPriority(int priority) {
        // ignore
    }

    @Override
    @NonNull
    public final TransportType getTransportType() {
        return TransportType.PUBLIC_TRANSPORT;
    }

    @Override
    public final void setSectionInfo(@NonNull NTRouteSection section) {
        super.setSectionInfo(section);
        // The cast assumes the source section is also a PublicTransportSection. Any other subclass
        // throws ClassCastException after the base fields have already been copied.
        this.transType = ((PublicTransportSection) section).transType;
    }

    public PublicTransType transType;
}
