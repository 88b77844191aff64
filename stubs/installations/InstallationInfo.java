// Stands in for firebase-inappmessaging's InstallationIdResult (the library is not served): an
// installation id with the auth token fetched for it, as in-app messaging hands them on together.
package installations;

import com.google.firebase.installations.InstallationTokenResult;

public final class InstallationInfo {
    private final String installationId;
    private final InstallationTokenResult tokenResult;

    public InstallationInfo(String installationId, InstallationTokenResult tokenResult) {
        this.installationId = installationId;
        this.tokenResult = tokenResult;
    }

    public String getInstallationId() {
        return installationId;
    }

    public InstallationTokenResult getTokenResult() {
        return tokenResult;
    }
}
