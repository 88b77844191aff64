// Stand-in for the Repro SDK's configuration (io.repro.android.Config; the SDK is not served):
// the release environment, in which a soft assertion is logged and does not crash the app.
package io.repro.android;

final class Config {

    static final Env env = new Env();

    private Config() {
    }

    static final class Env {
        boolean getShouldCrashOnSoftAssertionFailed() {
            return false;
        }
    }
}
