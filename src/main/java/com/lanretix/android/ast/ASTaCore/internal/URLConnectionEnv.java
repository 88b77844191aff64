/*
 * Base for network environments. prepare wraps the caller's callback, lets the subclass's
 * prepareEnv set up the link, and on the first readiness signal marks the environment prepared and
 * forwards that signal once. getHttpsClient refuses to work until then and afterwards delegates to
 * getHttpsClientOnEnv with the stored user agent. release simply delegates to releaseEnv.
 */
package com.lanretix.android.ast.ASTaCore.internal;

abstract class URLConnectionEnv {
  private boolean isPrepared;
  private final String userAgent;
  private final int readTimeoutMs;
  private final int connectionTimeoutMs;
  /**
   * Holds the caller's callback until the first onReady. It is cleared afterwards so that later
   * readiness signals are not forwarded.
   */
  private PrepareCallback prepareCallback;

  public URLConnectionEnv(final String userAgent, final int readTimeoutMs, final int connectionTimeoutMs) {
    this.userAgent = userAgent;
    this.readTimeoutMs = readTimeoutMs;
    this.connectionTimeoutMs = connectionTimeoutMs;
  }

  public final aSTHttpsClient getHttpsClient() {
    if(!isPrepared) {
      throw new IllegalStateException("Not prepared");
    }

    return getHttpsClientOnEnv(userAgent);
  }

  public abstract aSTHttpsClient getHttpsClientOnEnv(final String userAgent);

  public final void prepare(PrepareCallback callback) {
    if(callback==null) {
      throw new IllegalArgumentException("PrepareCallback must not be null");
    }

    this.prepareCallback = callback;
    prepareEnv(new PrepareCallback() {
             @Override public void onReady(final URLConnectionEnv env) {
               // isPrepared is never reset, not even by release.
               isPrepared = true;
               if(prepareCallback != null) {
                 prepareCallback.onReady(env);
               }
               prepareCallback = null;
             }
           });
  }

  public abstract void prepareEnv(PrepareCallback callback);

  public final void release() {
    releaseEnv();
  }

  public abstract void releaseEnv();

  public interface PrepareCallback {
    void onReady(URLConnectionEnv env);
  }
}
