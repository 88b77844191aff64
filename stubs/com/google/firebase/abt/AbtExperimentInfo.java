// Stand-in for firebase-abt's AbtExperimentInfo (A/B testing, not served): one experiment's ids and
// times, and the string map form that the in-app experiment activation checks and rebuilds it from.
package com.google.firebase.abt;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AbtExperimentInfo {
    private static final String[] REQUIRED_KEYS = {
        "experimentId", "variantId", "experimentStartTime", "triggerTimeoutMillis", "timeToLiveMillis"
    };

    private final String experimentId;
    private final String variantId;
    private final String triggerEventName;
    private final Date experimentStartTime;
    private final long triggerTimeoutInMillis;
    private final long timeToLiveInMillis;

    public AbtExperimentInfo(String experimentId, String variantId, String triggerEventName,
            Date experimentStartTime, long triggerTimeoutInMillis, long timeToLiveInMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName;
        this.experimentStartTime = experimentStartTime;
        this.triggerTimeoutInMillis = triggerTimeoutInMillis;
        this.timeToLiveInMillis = timeToLiveInMillis;
    }

    // The start time is kept as milliseconds since the epoch.
    public Map<String, String> toStringMap() {
        Map<String, String> map = new HashMap<>();
        map.put("experimentId", experimentId);
        map.put("variantId", variantId);
        map.put("triggerEvent", triggerEventName);
        map.put("experimentStartTime", Long.toString(experimentStartTime.getTime()));
        map.put("triggerTimeoutMillis", Long.toString(triggerTimeoutInMillis));
        map.put("timeToLiveMillis", Long.toString(timeToLiveInMillis));
        return map;
    }

    public static AbtExperimentInfo fromMap(Map<String, String> map) throws AbtException {
        validateExperimentInfoMap(map);
        try {
            return new AbtExperimentInfo(map.get("experimentId"), map.get("variantId"),
                    map.containsKey("triggerEvent") ? map.get("triggerEvent") : "",
                    new Date(Long.parseLong(map.get("experimentStartTime"))),
                    Long.parseLong(map.get("triggerTimeoutMillis")),
                    Long.parseLong(map.get("timeToLiveMillis")));
        } catch (NumberFormatException e) {
            throw new AbtException("Could not read the experiment's times: " + e.getMessage());
        }
    }

    public static void validateExperimentInfoMap(Map<String, String> map) throws AbtException {
        for (String key : REQUIRED_KEYS) {
            if (!map.containsKey(key)) {
                throw new AbtException("The experiment info map has no " + key);
            }
        }
    }
}
