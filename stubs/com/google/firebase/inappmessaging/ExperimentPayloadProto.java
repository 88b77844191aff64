// Stands in for firebase-inappmessaging's ExperimentPayloadProto (the library is not served): an
// experimental campaign's A/B testing payload, as the app's copy of its activation reads it.
package com.google.firebase.inappmessaging;

public final class ExperimentPayloadProto {
    public static final class ExperimentPayload {
        private final String experimentId;
        private final String variantId;
        private final String triggerEvent;
        private final long experimentStartTimeMillis;
        private final long triggerTimeoutMillis;
        private final long timeToLiveMillis;

        /**
         * Unlike a generated protobuf message, which is built through newBuilder(), this stub
         * payload is built directly through this constructor and has no builder.
         */
        public ExperimentPayload(String experimentId, String variantId, String triggerEvent,
                long experimentStartTimeMillis, long triggerTimeoutMillis, long timeToLiveMillis) {
            this.experimentId = experimentId;
            this.variantId = variantId;
            this.triggerEvent = triggerEvent;
            this.experimentStartTimeMillis = experimentStartTimeMillis;
            this.triggerTimeoutMillis = triggerTimeoutMillis;
            this.timeToLiveMillis = timeToLiveMillis;
        }

        public String getExperimentId() {
            return experimentId;
        }

        public String getVariantId() {
            return variantId;
        }

        public String getTriggerEvent() {
            return triggerEvent;
        }

        public long getExperimentStartTimeMillis() {
            return experimentStartTimeMillis;
        }

        public long getTriggerTimeoutMillis() {
            return triggerTimeoutMillis;
        }

        public long getTimeToLiveMillis() {
            return timeToLiveMillis;
        }
    }
}
