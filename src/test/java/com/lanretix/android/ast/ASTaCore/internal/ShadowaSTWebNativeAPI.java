/*
 * Each shadowed web-API method ignores its arguments and ends in one shared way: it hands its
 * callback to noLogin, which signals the check step and builds the refusal, and the method throws
 * what comes back. No method returns a result object, so callers reach only their failure branch,
 * whatever the input. Nothing is kept between calls; repeated or concurrent calls behave
 * identically, and the shadow needs no reset between tests.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.app.PendingIntent;

import com.lanretix.android.ast.ASTaCore.aSTCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the login web APIs of the carrier-ID login core (native aSTCore_acorelib; the
 * endpoints it calls are the carrier's sign-in service, not rebuilt). With Robolectric's default
 * natives these calls would return null and never report, leaving their callers waiting; the
 * stand-in signs nobody in: every call passes its check and then fails as "not authorized", which
 * the core reports as NO_LOGIN_INFO.
 */
@Implements(aSTWebNativeAPI.class)
public class ShadowaSTWebNativeAPI {

    /**
     * Returns rather than throws the exception, so each caller can write "throw noLogin(...)": the
     * compiler then accepts that path for every declared result type, and no dummy return value is
     * needed.
     */
    private static RuntimeException noLogin(aSTWebAPI.ProcessCallback<?> processCallback) {
        // A null callback is allowed; only the onChecked step is skipped and the same exception is
        // still produced, so the outcome never depends on whether a callback was passed.
        if (processCallback != null) {
            // Signals the check before the failure, in the order a real call would report its
            // stages, so a caller tracking progress moves past its check step before the refusal
            // arrives.
            processCallback.onChecked(0);
        }
        // A fresh exception for each call, always with code 0, so no stack trace or state is
        // shared between failures.
        return new aSTNative.NotAuthorizedException(0);
    }

    /**
     * Login id, password, captcha id and text and the login type are all ignored, so right or
     * wrong credentials fail the same way.
     */
    @Implementation
    protected aSTWebAPI.StringResult auIDLoginNative(aSTHttpsClient aSTHttpsClient, String loginId, String password, String captchaId, String captchaText, int loginType, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        // Thrown instead of returning a StringResult, so the caller's result variable is never
        // assigned.
        throw noLogin(processCallback);
    }

    /**
     * The token, accept status, error message and expiry days are unused; the refusal does not
     * depend on them.
     */
    @Implementation
    protected aSTWebAPI.Result auIDTokenOneTimeAuthNative(aSTHttpsClient aSTHttpsClient, String token, String acceptStatus, String errorMsg, int tokenExpiredDays, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result auIDTokenReissueNative(aSTHttpsClient aSTHttpsClient, String ID, String password, String token, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        // Id, password and token are discarded; reissuing a token fails like a first login.
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result auTokenOneTimeAuthNative(aSTHttpsClient aSTHttpsClient, String token, String acceptStatus, String errorMsg, String system, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * authType and challengeType are not inspected: every combination ends in the same refusal.
     */
    @Implementation
    protected aSTWebAPI.Result authCsPwNative(aSTHttpsClient aSTHttpsClient, String authType, String challengeType, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * The server domain is never contacted or checked, so no network access happens in tests.
     */
    @Implementation
    protected aSTWebAPI.Result authCsPwByNetworkNative(aSTHttpsClient aSTHttpsClient, String serverdomain, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * Even an existence check throws rather than answering yes or no, so callers see the
     * not-authorized failure, not a negative answer.
     */
    @Implementation
    protected aSTWebAPI.StringResult checkIdExistNative(aSTHttpsClient aSTHttpsClient, String idProtocol, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result custEmailDeliveryConfirmAndChangeAliasIdNative(aSTHttpsClient aSTHttpsClient, String key, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result custEmailSendReserveNative(aSTHttpsClient aSTHttpsClient, String key, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * Takes only the client and callback; with no inputs the outcome is fixed.
     */
    @Implementation
    protected aSTWebAPI.Result getAstAuIdTokenFromRemoteSettingTicketNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.StringResult getAuIDTokenFromAuTokenNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.StringResult getAuTokenFromSmsAuthTicketNative(aSTHttpsClient aSTHttpsClient, String time, String idType, boolean firstFlag, boolean secondFlag, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * No barcode result is built, so no image data reaches the caller.
     */
    @Implementation
    protected aSTWebAPI.BarcodeResult getBarcodeImgNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.BarcodeResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * isMdnTrans, destination client id and password are ignored: the same call with either flag
     * value fails identically.
     */
    @Implementation
    protected aSTWebAPI.CpAuthTokenResult getCPAuOneTokenNative(aSTHttpsClient aSTHttpsClient, boolean isMdnTrans, String destClientId, String password, aSTWebAPI.ProcessCallback<aSTWebAPI.CpAuthTokenResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result getMdnByIPNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * extCode is not validated; any value, null included, reaches the same failure.
     */
    @Implementation
    protected aSTWebAPI.StringResult getRemoteSettingTicketNative(aSTHttpsClient aSTHttpsClient, String extCode, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result getRulesAcptStatNative(aSTHttpsClient aSTHttpsClient, String key, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * The SMS ticket request sends nothing: id, key tag, e-mail address and both flags are unused.
     */
    @Implementation
    protected aSTWebAPI.Result getSmsAuthTicketNative(aSTHttpsClient aSTHttpsClient, String id, String keyTag2, String userEmailAddress, boolean firstFlag, boolean secondFlag, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result getSmsAuthTicketNoCMailNative(aSTHttpsClient aSTHttpsClient, String extcode, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.StringResult getSmsAuthTicketNoCMailNoSMSNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * No URL is produced, so the caller gets no page to open.
     */
    @Implementation
    protected aSTWebAPI.StringResult getTFAAuthUrlNative(aSTHttpsClient aSTHttpsClient, String auId, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.StringResult getUserMDNNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * The attribute info is never read, so a null argument here does not change the outcome.
     */
    @Implementation
    protected aSTWebAPI.StringResult getiAliasAuIDNative(aSTHttpsClient aSTHttpsClient, aSTCore.auIDAttributeInfo secret_text_send, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result getiAstAuOneTokenOIDCNative(aSTHttpsClient aSTHttpsClient, String userId, String password, String saml, String key_in, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * No captcha id or image URL is returned, whatever type is asked for.
     */
    @Implementation
    protected aSTWebAPI.CaptchaResult getiCaptchaIDImgUrlNative(aSTHttpsClient aSTHttpsClient, int type, aSTWebAPI.ProcessCallback<aSTWebAPI.CaptchaResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * Throws rather than answering whether the network qualifies.
     */
    @Implementation
    protected aSTWebAPI.StringResult judgeAuNetworkNative(aSTHttpsClient aSTHttpsClient, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result linkIdToCntrctNative(aSTHttpsClient aSTHttpsClient, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result registerAuIDAttribNative(aSTHttpsClient aSTHttpsClient, aSTCore.auIDSecretInfo secretInfo, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result registerAuIDFromAuTokenNative(aSTHttpsClient aSTHttpsClient, String auId, String password, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.Result sendSmsNative(aSTHttpsClient aSTHttpsClient, String message, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * The only method here without an aSTHttpsClient; its sentIntent and deliveryIntent are never
     * sent by this method, so only the callback and the exception report anything.
     */
    @Implementation
    protected aSTWebAPI.Result sendSmsAuthTicketNative(String clientId, PendingIntent sentIntent, PendingIntent deliveryIntent, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * The new password and flag are discarded; no stored value changes.
     */
    @Implementation
    protected aSTWebAPI.Result updateCsPwdNative(aSTHttpsClient aSTHttpsClient, String password, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * As with authCsPwByNetworkNative, the domain argument is unused and no request is made.
     */
    @Implementation
    protected aSTWebAPI.Result userLoginByNetworkNative(aSTHttpsClient aSTHttpsClient, String serverdomain, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    @Implementation
    protected aSTWebAPI.StringResult wowGetIdAttributeNative(aSTHttpsClient aSTHttpsClient, boolean secretInfo, aSTWebAPI.ProcessCallback<aSTWebAPI.StringResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * authId, authCode and authState are all ignored, so any combination ends in the refusal.
     */
    @Implementation
    protected aSTWebAPI.Result wowIdAuthResultNative(aSTHttpsClient aSTHttpsClient, String authId, String authCode, String authState, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * Type, mail address, code and token are ignored, and no InvitationResult is produced.
     */
    @Implementation
    protected aSTWebAPI.InvitationResult wowIdEmailAuthenticationNative(aSTHttpsClient aSTHttpsClient, int type, String mailAddress, String authCode, String token, aSTWebAPI.ProcessCallback<aSTWebAPI.InvitationResult> processCallback) {
        throw noLogin(processCallback);
    }

    /**
     * The type, status, key, value and flag are dropped, so attribute writes have no effect in
     * tests.
     */
    @Implementation
    protected aSTWebAPI.Result wowSetIdAttributeNative(aSTHttpsClient aSTHttpsClient, int type, int status, String key, String value, boolean flag, aSTWebAPI.ProcessCallback<aSTWebAPI.Result> processCallback) {
        // Like the others, this never returns normally, so the caller's success branch is not
        // reached.
        throw noLogin(processCallback);
    }
}
