/*
 * Sends form-encoded HTTP POST requests. post() checks its arguments and starts a new worker
 * thread that runs postImpl(), which writes the body, reads a 200 response, and reports the
 * outcome to a listener. getConn() builds a POST connection with the same setup plus a User-Agent,
 * but leaves sending to the caller. Both go through openConnection(), which wraps the connection
 * with Firebase Performance instrumentation and overwrites the shared isHttps flag; mThread holds
 * the current worker and is cleared when postImpl finishes.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lanretix.android.ast.ASTaCore.aSTCoreResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

class aSTHttpsClient {

    /**
     * Receives OK with the body on HTTP 200, SECURITY_EXCEPTION1 on 400 or 401, UNKNOWN_ERROR on
     * any other status, and INTERNAL_ERROR on an exception; data is null unless the result is OK.
     */
    public interface OnCompletionListener {
        void onCompleted(@NonNull aSTCoreResult code, @Nullable String data);
    }

    /**
     * Both timeouts are 10000 ms and are applied by postImpl() and getConn() alike.
     */
    private int readTimeoutMs = 10000;      // 10秒
    private int connectionTimeoutMs = 10000; // 10秒
    /**
     * Reflects only the most recent connection opened by openConnection().
     */
    protected boolean isHttps;

    /**
     * Sent as the User-Agent header by getConn() only; postImpl() does not set it.
     */
    private final String userAgent;

    public aSTHttpsClient(String userAgent) {
        this.userAgent = userAgent;
    }

    private static String getUTF8() {
        return StandardCharsets.UTF_8.name();
    }


    /**
     * Content-Length comes from the byte count, so a 12-byte body is sent with "12"; an
     * Authorization header is added only when oAuthHeader is non-null.
     */
    private void postImpl(String urlString, byte[] data, String oAuthHeader, boolean checkClientCert, OnCompletionListener listener) {

        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            con = (HttpURLConnection) openConnection(new URI(urlString).toURL());
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setReadTimeout(readTimeoutMs);
            con.setConnectTimeout(connectionTimeoutMs);

            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Length", String.valueOf(data.length));

            if (oAuthHeader != null) {
                con.setRequestProperty("Authorization", oAuthHeader);
            }

            // The body must be written and the stream closed before getResponseCode(), which
            // completes the exchange.
            OutputStream os = con.getOutputStream();
            os.write(data);
            os.close();

            final int response = con.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(con.getInputStream(), getUTF8()));
                StringBuilder sb = new StringBuilder();
                String readStr;
                // readLine() drops line terminators, so a multi-line response is joined into one
                // string with no separators.
                while ((readStr = reader.readLine()) != null) {
                    sb.append(readStr);
                }
                listener.onCompleted(aSTCoreResult.OK, sb.toString());
            } else if (response == HttpURLConnection.HTTP_UNAUTHORIZED || response == HttpURLConnection.HTTP_BAD_REQUEST) {
                listener.onCompleted(aSTCoreResult.SECURITY_EXCEPTION1, null);
            } else {
                listener.onCompleted(aSTCoreResult.UNKNOWN_ERROR, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onCompleted(aSTCoreResult.INTERNAL_ERROR, null);
        } finally {
            // Closes the reader and disconnects whatever the outcome, then clears mThread.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ioe) {
            }
            if (con != null) {
                con.disconnect();
            }

            mThread = null;
        }
    }

    @Nullable
    private Thread mThread = null;

    /**
     * Returns a configured POST connection without writing a body, or null when any exception
     * occurs, such as a malformed URI.
     */
    public HttpURLConnection getConn(final String path) {

        aLog.d("getConn", path);

        try {
            final URL url = new URI(path).toURL();
            final HttpURLConnection connection = (HttpURLConnection) openConnection(url);
            connection.setDoInput(true);
            // Allow Outputs
            connection.setDoOutput(true);
            // Don't use a cached copy.
            connection.setUseCaches(false);
            //
            //接続タイムアウトと受信タイムアウトのMillisecondsの既定値は0
            connection.setReadTimeout(readTimeoutMs);
            connection.setConnectTimeout(connectionTimeoutMs);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if(userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }

            return connection;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isHttps() {
        return isHttps;
    }

    /**
     * Instruments the connection through FirebasePerfUrlConnection and records whether it is an
     * HttpsURLConnection.
     */
    public URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        isHttps = connection instanceof HttpsURLConnection;
        return connection;
    }

    /**
     * Rejects a null URL, body or listener, then returns at once; each call starts a new thread,
     * and the listener runs on that thread.
     */
    public synchronized void post(String urlString, byte[] postBytes, String headerValue, boolean isClientCert, OnCompletionListener listener) {

        if (urlString == null || postBytes == null || listener == null) {
            throw new IllegalArgumentException();
        }

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                postImpl(urlString, postBytes, headerValue, isClientCert, listener);
            }
        });
        mThread.start();
    }
}
