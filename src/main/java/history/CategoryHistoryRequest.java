/*
 * Runs the LOLa version check on a thread of its own: start spawns a thread whose check downloads
 * the version JSON, compares the client version with required_version and reports the outcome
 * once. Each failing path sets mError before returning false, so getError is read after the
 * listener hears false; volatile makes that write visible to the reading thread.
 */
package history;

import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Version check of the LOLa client: reads the latest_version.json of the environment and fails
 * when the client is older than the required version. A server that cannot be reached fails with
 * LOGIN_00_53_00, an unreadable answer with LOGIN_00_51_03, an old client with LOGIN_00_51_04.
 */
public class CategoryHistoryRequest extends CategoryHistoryDaoImpl {
    private static final int TIMEOUT_MS = 10000;

    private final String mLatestVersionUrl;
    private final String mClientVersion;
    private volatile LolaErrorCode mError;

    public CategoryHistoryRequest(String latestVersionUrl, String clientVersion) {
        mLatestVersionUrl = latestVersionUrl;
        mClientVersion = clientVersion;
    }

    @Override
    public void start(final CompletionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener runs on this background thread, not on the thread that called
                // start.
                listener.onCompleted(check());
            }
        }).start();
    }

    @Override
    public LolaErrorCode getError() {
        return mError;
    }

    private boolean check() {
        String body;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mLatestVersionUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 is treated like an unreachable server.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                mError = LolaErrorCodes.LOGIN_00_53_00;
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            mError = LolaErrorCodes.LOGIN_00_53_00;
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            // A missing required_version gives an empty string, which compareVersion reads as all
            // zeros, so any client passes; a body that is not JSON throws into the LOGIN_00_51_03
            // branch.
            String required = new JSONObject(body).optString("required_version", "");
            if (compareVersion(mClientVersion, required) < 0) {
                mError = LolaErrorCodes.LOGIN_00_51_04;
                return false;
            }
            return true;
        } catch (Exception e) {
            mError = LolaErrorCodes.LOGIN_00_51_03;
            return false;
        }
    }

    /**
     * Compares dotted versions number by number; a missing part counts as 0.
     */
    private static int compareVersion(String a, String b) {
        // Example: 1.2 against 1.10 compares 2 with 10 and returns -1; 1.2 against 1.2.0 returns 0
        // because the missing third part counts as 0.
        String[] pa = a.split("\\.");
        String[] pb = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // A non-numeric part such as 3-beta reads as 0, so 1.3-beta compares equal to 1.0.
            return 0;
        }
    }
}
