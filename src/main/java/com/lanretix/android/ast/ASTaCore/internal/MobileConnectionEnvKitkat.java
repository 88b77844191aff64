/*
 * Routes traffic to one host over the mobile network on Android 4.4 by calling ConnectivityManager
 * methods through reflection. prepareEnv first enables the high-priority mobile feature and waits
 * up to about three seconds for it to connect. It then starts a thread that resolves the host to a
 * packed IPv4 int and requests a route to it. The callback's onReady is called only when that
 * route request succeeds; every failure is logged and the callback is never called. releaseEnv
 * stops the feature and sets manager to null, so prepareEnv must not be called after release.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

class MobileConnectionEnvKitkat extends URLConnectionEnv {
  private ConnectivityManager manager;
  /**
   * Host whose address is resolved and given a mobile route in prepareEnv.
   */
  private String connectHostName;

  /**
   * Both start and stop use this same feature name, so that releaseEnv undoes the request made in
   * forceMobileNetwork.
   */
  private static final String FEATURE_ENABLE_HIPRI = "enableHIPRI";

  public MobileConnectionEnvKitkat(ConnectivityManager mgr, final String userAgent, final String host,
                                   final int readTimeoutMs, final int connectionTimeoutMs) {
    super(userAgent, readTimeoutMs, connectionTimeoutMs);
    manager = mgr;
    connectHostName = host;
  }

  @Override
  public aSTHttpsClient getHttpsClientOnEnv(final String userAgent) {
    return new aSTHttpsClient(userAgent);
  }


  // //////////////////////////////////////////////////
  // SystemAPIを利用してモバイル回線使用を強制するクラス
  // Android4.4用
  // ///////////////////////////////////////////////////

  /**
   * 強制的にモバイル回線を利用する状態にします。第3回線の接続確立を待つため 最大3秒ほどブロックします。
   *
   * @return 接続を強制できればtrue 出来なければfalse(強制できなくても直ちに復帰します)
   */
  private boolean forceMobileNetwork() {
    // A high-priority mobile link that is already connected or connecting counts as forced, and no
    // feature request is made.
    State ni =  manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
    if((ni == State.CONNECTED) || (ni == State.CONNECTING)) {
      // 既にモバイルネットワークに接続されている?
      return true;
    }
    try {
      int nResult = startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, FEATURE_ENABLE_HIPRI);
      // 0:すでに接続されている -1:接続失敗 1:接続中
      if (nResult < 0) {
        aLog.e("Network","startUsingNetworkFeature return error");
        return false; // Error
      }
      if (nResult == 0) {
        aLog.d("NetworkEnv","mobile network already enabled");
        return true; // すでにモバイルネットワークに接続されている。
      }
      // 接続完了されるまで最大3000ms 待つ。
      aLog.d("NetworkEnv","mobile network enabling");
      // The loop makes 30 polls 100 ms apart, which gives the 3000 ms limit. Only CONNECTED ends
      // the wait early; CONNECTING keeps polling.
      for (int i = 0; i < 30; i++) {
        // 接続されるまで100msec いちど待つ
        if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState() ==
                State.CONNECTED) {
          return true; // 第3回線が接続された
        }
        Thread.sleep(100);
      }
      return false; // 指定時間で回線が接続されなかった。
    } catch (Exception e) {
      e.printStackTrace();
      return false; // 何らかの例外がでた。
    }
  }

  private static int lookupHost(final String hostname) {
    final InetAddress inetAddress;
    try {
      inetAddress = InetAddress.getByName(hostname);
    } catch (UnknownHostException e) {
      return -1;
    }
    final byte[] addrBytes;
    final int addr;
    addrBytes = inetAddress.getAddress();
    // Java bytes are signed, so the & 0xff mask is needed. Without it, a byte such as 192 (stored
    // as -64) would sign-extend and set every higher bit of the result.
    addr = ((addrBytes[3] & 0xff) << 24) | ((addrBytes[2] & 0xff) << 16)
            | ((addrBytes[1] & 0xff) << 8) | (addrBytes[0] & 0xff);
    return addr;
  }

  @SuppressWarnings("rawtypes")
  private boolean requestRouteToHost(int connectivityType, int hostAddress) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Class connManagerClz = manager.getClass();
    Method mtd = connManagerClz.getMethod("requestRouteToHost", Integer.TYPE, Integer.TYPE);
    // The reflective call returns a Boolean, which the cast unboxes.
    return (boolean)mtd.invoke(manager, connectivityType, hostAddress);
  }

  /**
   * startUsingNetworkFeature メソッドをリフレクションで呼び出すためのラッパーです。
   *
   * @param networkType ネットワーク種別
   * @param feature 機能名
   * @return 0 : すでに接続されている -1 : 接続失敗 1 : 接続中
   * @throws NoSuchMethodException android.net.ConnectivityManagerのメソッドなし
   * @throws InvocationTargetException android.net.ConnectivityManagerのメソッド呼び出し失敗
   * @throws IllegalAccessException リフレクション中の呼び出し失敗
   */
  @SuppressWarnings("unchecked")
  private int startUsingNetworkFeature(int networkType, String feature)
          throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // The method is looked up on each call. getMethod throws NoSuchMethodException when the
    // platform's ConnectivityManager lacks it.
    Class cmClass = manager.getClass();
    Method startUsingNetworkFeature =
            cmClass.getMethod("startUsingNetworkFeature", int.class, String.class);
    Object result = startUsingNetworkFeature.invoke(manager, networkType, feature);
    return (Integer) result;
  }

  /**
   * stopUsingNetworkFeature メソッドをリフレクションで呼び出すためのラッパーです。
   *
   * @param networkType ネットワーク種別
   * @param feature 機能名
   * @throws NoSuchMethodException android.net.ConnectivityManagerのメソッドなし
   * @throws InvocationTargetException android.net.ConnectivityManagerのメソッド呼び出し失敗
   * @throws IllegalAccessException リフレクション中の呼び出し失敗
   */
  @SuppressWarnings("unchecked")
  private int stopUsingNetworkFeature(int networkType, String feature)
          throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Class cmClass = manager.getClass();
    Method stopUsingNetworkFeature =
            cmClass.getMethod("stopUsingNetworkFeature", int.class, String.class);
    Object result = stopUsingNetworkFeature.invoke(manager, networkType, feature);
    return (Integer) result;
  }

  @Override
  public void prepareEnv(final PrepareCallback callback) {
    // forceMobileNetwork runs on the caller's thread, so this call can block for up to about three
    // seconds before the worker thread starts.
    if(forceMobileNetwork()) {
      // The DNS lookup and route request run off the caller's thread, so onReady is delivered from
      // this new thread.
      Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            aLog.d("NetworkEnv","lookup " + connectHostName);
            // The lookup runs only after the mobile feature is enabled.
            final int ip = lookupHost(connectHostName);
            if (ip == -1) {
              aLog.e("NetworkEnv","failed lookup " + connectHostName);
              return;
            }
            boolean result = requestRouteToHost(ConnectivityManager.TYPE_MOBILE, ip);
            if(result) {
              aLog.d("NetworkEnv","success route to host");
              callback.onReady(MobileConnectionEnvKitkat.this);
            } else {
              aLog.e("NetworkEnv","failed route to host");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      thread.start();
    } else {
      aLog.e("NetworkEnv","Can't using mobile network");
    }
  }

  @Override
  public void releaseEnv() {
    try {
      // The return code is ignored, and the finally block clears manager whether or not stopping
      // succeeded.
      stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, FEATURE_ENABLE_HIPRI);
      aLog.d("NetworkEnv","stopUsingNetworkFeature");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      manager = null;
    }
  }
}
