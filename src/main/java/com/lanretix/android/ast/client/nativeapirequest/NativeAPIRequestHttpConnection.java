/*
 * Fetches a URL with an HTTP GET on a background thread and reports the outcome through
 * AsyncCallback. execute queues a task on a single-thread executor. The task calls getUrl, which
 * returns the response body only for status 200, and null for other statuses or I/O errors. The
 * task then calls either onPostExecute with the body or onCancelled. Callbacks run on the executor
 * thread, not the caller's thread.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeAPIRequestHttpConnection {

    public interface AsyncCallback {
        void onPostExecute(String redirectUrl);

        void onCancelled();
    }

    private AsyncCallback _asyncCallback;

    /**
     * A single thread means the requests from one instance run one at a time, in the order execute
     * was called. The executor is never shut down here.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    public NativeAPIRequestHttpConnection(AsyncCallback asyncCallback) {
        _asyncCallback = asyncCallback;
    }

    /**
     * Returns null for any status other than 200 and for timeouts and other IOExceptions. The
     * finally block still runs after the successful return.
     */
    private String getUrl(String url_str) {
        HttpURLConnection connection = null;
        InputStream in_stream = null;
        InputStreamReader in_stream_r = null;
        BufferedReader in_r = null;
        try {
            URL url = new URL(url_str);
            // The connection is wrapped by Firebase Performance so the request is measured. The
            // cast assumes an http or https URL.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // 各種設定
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.connect();

            // レスポンスコードを確認
            // 正常の場合は「HttpURLConnection.HTTP_OK」になる
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // レスポンス内容を取得
                // 1.レスポンスデータをInputStreamに受け取る
                in_stream = connection.getInputStream();
                in_stream_r = new InputStreamReader(in_stream);
                in_r = new BufferedReader(in_stream_r);
                String s;
                StringBuilder response = new StringBuilder();
                // readLine removes line terminators, so a multi-line body comes back joined into
                // one line with no separators.
                while ((s = in_r.readLine()) != null) {
                    response.append(s);
                }

                String result = response.toString();
                LogUtil.d("#debug#", "httpGet ResponseCode:" + responseCode);
                return result;
            }

        } catch (SocketTimeoutException e) {
            LogUtil.d("#debug#", "httpGet Timeout:" + e.getMessage());
            LogUtil.printStackTrace(e);
        } catch (IOException e) {
            LogUtil.d("#debug#", "httpGet IOException:" + e.getMessage());
            LogUtil.printStackTrace(e);
        } finally {
            // The connection is disconnected before the readers are closed. A failure while
            // closing is only logged and does not change the returned value.
            if (null != connection) {
                connection.disconnect();
            }
            try {
                if (null != in_r) {
                    in_r.close();
                }
                if (null != in_stream_r) {
                    in_stream_r.close();
                }
                if (null != in_stream) {
                    in_stream.close();
                }
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * Each call adds one task. The callback is always called exactly once per task, even when
     * getUrl throws an unchecked exception.
     */
    public void execute(final String url) {

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = getUrl(url);
                    // A body that Util.isStringValid rejects is reported through onCancelled, the
                    // same way as a failed request.
                    if (Util.isStringValid(result)) {
                        _asyncCallback.onPostExecute(result);
                    } else {
                        _asyncCallback.onCancelled();
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    _asyncCallback.onCancelled();
                }
            }
        });

    }

}
