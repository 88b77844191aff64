// Stand-in for Firebase Performance's ConfigResolver (firebase-perf, not served): getInstance is
// the shared instance its DI module hands on; no performance config is resolved here.
package com.google.firebase.perf.config;

public class ConfigResolver {
    private static final ConfigResolver instance = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return instance;
    }
}
