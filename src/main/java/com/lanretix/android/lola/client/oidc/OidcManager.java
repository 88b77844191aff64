package com.lanretix.android.lola.client.oidc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.lanretix.android.lola.secure.LOLaCore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;
import app.manifest.ManifestUtil;
import app.network.ServiceUrlProvider;
import history.CategoryHistoryDaoImpl;
import history.CategoryHistoryRequest;

/**
 * OIDC authorization of the LOLa client (authorization code flow with PKCE). startAuthentication
 * checks the client version, then opens the authorization page in Custom Tabs (Chrome) or, without
 * Chrome, in OidcWebViewActivity. The redirect comes back through AppLinksReceiveActivity or
 * CustomURLSchemeReceiveActivity and ends in finishAuthentication, which keeps the redirect URL
 * for the token request (LOLaApi.getAuthToken). The pending data lives in one OidcParam2 until
 * deleteData.
 */
public final class OidcManager {

    /**
     * Where OidcCustomTabsActivity is: INIT until its first resume after a launch, then
     * WAIT_CANCEL; a resume in WAIT_CANCEL means the user closed the tab.
     */
    public enum ResumeState {
        INIT,
        WAIT_CANCEL,
    }

    /**
     * Outcome of an authentication; both methods run on a worker thread.
     */
    public interface AuthenticationCallback {
        default void onSuccess(OidcParam2 oidcParam) {
        }

        default void onFailure(LolaErrorCode error) {
        }
    }

    private static final String META_REDIRECT_URI = "com.lanretix.android.lola.redirectUri";
    private static final String CLIENT_VERSION = "1.0.0";
    private static final long VERSION_CHECK_TIMEOUT_SEC = 15;
    /** The authorization server asks to log in again with a fresh request. */
    private static final String ERROR_LOGIN_REQUIRED = "login_required";

    private static final OidcManager INSTANCE = new OidcManager();

    private OidcParam2 oidcParam;
    private AuthenticationCallback callback;
    private ResumeState resumeState = ResumeState.INIT;
    private String authorizationUrl;

    private OidcManager() {
    }

    public static OidcManager getInstance() {
        return INSTANCE;
    }

    public synchronized OidcParam2 getOidcParam() {
        return oidcParam;
    }

    public synchronized ResumeState getResumeState() {
        return resumeState;
    }

    public synchronized void setResumeState(ResumeState state) {
        resumeState = state;
    }

    /**
     * Runs on a worker thread: it waits for the version check.
     */
    public void startAuthentication(final Activity activity, String clientId, OidcParam2.OidcParamDetails details,
                                    AuthenticationCallback authenticationCallback) {
        final OidcParam2 param = new OidcParam2();
        param.activity = activity;
        param.details = details != null ? details : new OidcParam2.OidcParamDetails();
        param.details.clientId = clientId;
        param.details.state = randomToken(16);
        param.nonce = randomToken(16);
        param.codeVerifier = randomToken(32);
        synchronized (this) {
            oidcParam = param;
            callback = authenticationCallback;
            resumeState = ResumeState.INIT;
        }

        String env = envName();
        CategoryHistoryRequest versionCheck = new CategoryHistoryRequest(latestVersionUrl(env), CLIENT_VERSION);
        boolean[] successFlags = new boolean[1];
        LolaErrorCode[] requests = new LolaErrorCode[1];
        CountDownLatch latch = new CountDownLatch(1);
        versionCheck.start(new AuthCallbackHandler(successFlags, requests, versionCheck, latch));
        try {
            if (!latch.await(VERSION_CHECK_TIMEOUT_SEC, TimeUnit.SECONDS)) {
                fail(LolaErrorCodes.LOGIN_00_53_00);
                return;
            }
        } catch (InterruptedException e) {
            fail(LolaErrorCodes.LOGIN_00_51_00);
            return;
        }
        if (!successFlags[0]) {
            fail(requests[0] != null ? requests[0] : LolaErrorCodes.LOGIN_00_51_00);
            return;
        }

        final String redirectUri = redirectUri(activity);
        final String url = buildAuthorizationUrl(OidcEnvironmentUrls.authUrls.get(env), clientId, redirectUri, param, false);
        synchronized (this) {
            authorizationUrl = url;
        }
        final Intent intent = new Intent();
        switch (chromeState(activity)) {
            case 1:
                intent.setClassName(activity.getPackageName(), OidcCustomTabsActivity.class.getName());
                intent.putExtra("com.lanretix.android.lola.oidcAuthenticationUrl", url);
                break;
            case 0:
                intent.setClassName(activity.getPackageName(), OidcWebViewActivity.class.getName());
                intent.putExtra("com.lanretix.android.lola.oidcWebViewStartUrl", url);
                intent.putExtra("com.lanretix.android.lola.oidcWebViewRedirectUrl", redirectUri);
                break;
            default:
                // Chrome is installed but disabled.
                fail(LolaErrorCodes.LOGIN_00_51_01);
                return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivity(intent);
                } catch (RuntimeException e) {
                    new Thread(new LaunchFailedTask()).start();
                }
            }
        });
    }

    /**
     * Keeps the redirect URL (it carries the authorization code) for the token request.
     */
    public void finishAuthentication(Uri uri) {
        OidcParam2 param = getOidcParam();
        if (param == null) {
            return;
        }
        if (uri == null) {
            fail(LolaErrorCodes.LOGIN_00_51_02);
            return;
        }
        String error = uri.getQueryParameter("error");
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");
        if (error != null || !ManifestUtil.isNotEmpty(code)
                || (param.details != null && param.details.state != null && !param.details.state.equals(state))) {
            fail(LolaErrorCodes.LOGIN_00_51_05);
            return;
        }
        AuthenticationCallback cb;
        synchronized (this) {
            param.authCode = code;
            param.responseUrl = uri.toString();
            cb = callback;
        }
        if (cb != null) {
            cb.onSuccess(param);
        }
    }

    /**
     * The user left the authorization page.
     */
    public void cancelAuthentication() {
        fail(LolaErrorCodes.LOGIN_00_51_06);
    }

    /**
     * Custom Tabs could not be opened (Chrome missing or disabled).
     */
    public void lunchCustomTabsFailed() {
        fail(LolaErrorCodes.LOGIN_00_51_01);
    }

    public void retryFailed(LolaErrorCode error) {
        fail(error);
    }

    /**
     * A redirect asking to log in again is answered with a new authorization request instead of
     * ending the flow.
     */
    public boolean isRetryRequired(Uri uri) {
        return uri != null && ERROR_LOGIN_REQUIRED.equals(uri.getQueryParameter("error"));
    }

    /**
     * The retry request (prompt=login) with LOGIN_00_0, or an error without URL when no request is
     * pending.
     */
    public OidcParam2.RetryUrlInfo getOidcAuthzAuReqRetryUrl(Uri uri) {
        OidcParam2 param = getOidcParam();
        String url;
        synchronized (this) {
            url = authorizationUrl;
        }
        if (param == null || url == null) {
            return new OidcParam2.RetryUrlInfo(LolaErrorCodes.LOGIN_00_51_02, null);
        }
        return new OidcParam2.RetryUrlInfo(LolaErrorCodes.LOGIN_00_0,
                Uri.parse(url).buildUpon().appendQueryParameter("prompt", "login").build().toString());
    }

    /**
     * Forgets the pending authentication.
     */
    public synchronized void deleteData() {
        oidcParam = null;
        callback = null;
        authorizationUrl = null;
        resumeState = ResumeState.INIT;
    }

    /**
     * Records the version check's outcome for the waiting startAuthentication.
     */
    public static void completeAuth(boolean[] successFlags, LolaErrorCode[] requests, CategoryHistoryDaoImpl authHelper,
                                    CountDownLatch latch, boolean result) {
        successFlags[0] = result;
        if (!result) {
            requests[0] = authHelper.getError();
        }
        latch.countDown();
    }

    private void fail(LolaErrorCode error) {
        AuthenticationCallback cb;
        synchronized (this) {
            cb = callback;
        }
        deleteData();
        if (cb != null) {
            cb.onFailure(error);
        }
    }

    private static String buildAuthorizationUrl(String base, String clientId, String redirectUri, OidcParam2 param, boolean forceLogin) {
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", "openid")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", param.details.state)
                .appendQueryParameter("nonce", param.nonce)
                .appendQueryParameter("code_challenge", codeChallenge(param.codeVerifier))
                .appendQueryParameter("code_challenge_method", "S256");
        if (forceLogin) {
            builder.appendQueryParameter("prompt", "login");
        }
        return builder.build().toString();
    }

    /**
     * The environment's version file, asked of the server that the system property
     * zensanor.server names when it is set (as the service URL is, app.network.ServiceUrlProvider).
     */
    private static String latestVersionUrl(String env) {
        String url = OidcEnvironmentUrls.latestVersionUrls.get(env);
        String server = System.getProperty(ServiceUrlProvider.SERVER_PROPERTY);
        return server == null ? url : server + Uri.parse(url).getPath();
    }

    /**
     * The redirect URI from the manifest meta-data, else the app's own custom scheme.
     */
    private static String redirectUri(Context context) {
        String uri = ManifestUtil.getMetaDataString(context, META_REDIRECT_URI);
        return ManifestUtil.isNotEmpty(uri) ? uri : context.getPackageName() + ".lola://oidc/callback";
    }

    /**
     * The environment LOLaCore was initialized for, by its OidcEnvironmentUrls key.
     */
    private static String envName() {
        LOLaCore.Env env = LOLaCore.getInstance().getEnv();
        if (env == LOLaCore.Env.K1) {
            return "test_k1";
        } else if (env == LOLaCore.Env.K3) {
            return "test_k3";
        }
        return "release";
    }

    /**
     * 1: Chrome usable, 0: not installed, -1: installed but disabled.
     */
    private static int chromeState(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = Build.VERSION.SDK_INT >= 33
                    ? ChromePackageHelper.getChromeApplicationInfo(pm, PackageManager.ApplicationInfoFlags.of(0))
                    : pm.getApplicationInfo("com.android.chrome", 0);
            return info.enabled ? 1 : -1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String randomToken(int bytes) {
        byte[] buf = new byte[bytes];
        new SecureRandom().nextBytes(buf);
        return Base64.encodeToString(buf, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String codeChallenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
