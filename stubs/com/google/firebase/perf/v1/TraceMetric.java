// Stand-in for Firebase Performance's TraceMetric proto message (firebase-perf, not served):
// performance traces are a service, so the builder keeps nothing and nothing is sent.
package com.google.firebase.perf.v1;

public final class TraceMetric {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setClientStartTimeUs(long micros) {
            return this;
        }

        public Builder setDurationUs(long micros) {
            return this;
        }

        public Builder addSubtraces(TraceMetric subtrace) {
            return this;
        }

        public Builder putCustomAttributes(String key, String value) {
            return this;
        }

        public Builder putCounters(String key, long value) {
            return this;
        }

        public Builder addPerfSessions(PerfSession session) {
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric();
        }
    }
}
