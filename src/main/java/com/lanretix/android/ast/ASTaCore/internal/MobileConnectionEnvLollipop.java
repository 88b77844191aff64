/*
 * On Lollipop and later, asks ConnectivityManager for a cellular network with internet capability.
 * When the system reports that network available, the class stores it and signals readiness. The
 * HTTPS clients it returns open their connections through that stored Network, which binds their
 * traffic to the cellular link. releaseEnv unregisters the callback that keeps the request alive.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class MobileConnectionEnvLollipop extends URLConnectionEnv {
  private Network network;
  private ConnectivityManager manager;
  private PrepareCallback callback;

  /**
   * Each onAvailable call replaces network and calls callback.onReady again. The base class
   * wrapper forwards only the first of these calls to the caller.
   */
  private NetworkCallback networkCallback = new NetworkCallback() {
    @Override public void onAvailable(Network network) {
      aLog.d(network.toString());

      MobileConnectionEnvLollipop.this.network = network;
      callback.onReady(MobileConnectionEnvLollipop.this);
    }
  };

  public MobileConnectionEnvLollipop(ConnectivityManager manager, String userAgent, int readTimeoutMs,
                                     int connectionTimeoutMs) {
    super(userAgent, readTimeoutMs, connectionTimeoutMs);
    this.manager = manager;
  }

  @Override
  public aSTHttpsClient getHttpsClientOnEnv(final String userAgent) {
    // network stays null until onAvailable runs. The base class only reaches this method after
    // readiness has been signalled.
    return new aSTHttpsClientWithNetwork(network, userAgent);
  }

  @Override
  public void prepareEnv(final PrepareCallback callback) {
    // The callback is stored before requestNetwork, because onAvailable may fire on another thread
    // as soon as the request is made.
    this.callback = callback;

    final NetworkRequest.Builder builder = new NetworkRequest.Builder();
    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

    NetworkRequest networkRequest = builder.build();

    aLog.d("request network");
    manager.requestNetwork(networkRequest, networkCallback);
  }

  @Override
  public void releaseEnv() {
    manager.unregisterNetworkCallback(networkCallback);
  }

  static public class aSTHttpsClientWithNetwork extends aSTHttpsClient {
    final private Network network;
    public aSTHttpsClientWithNetwork(final Network nw, final String userAgent) {
      super(userAgent);
      network = nw;
    }

    @Override
    public HttpURLConnection getConn(String url) {
      return super.getConn(url);
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
      // Network.openConnection binds the connection to the cellular network. The inherited isHttps
      // flag is then set from the type of connection returned.
      final URLConnection conn = network.openConnection(url);
      isHttps = (conn instanceof HttpsURLConnection);
      return conn;
    }
  }
}
