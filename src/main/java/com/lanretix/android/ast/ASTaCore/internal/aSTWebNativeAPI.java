/*
 * Routes each aSTWebAPI operation to native code: every public override passes its arguments to a
 * private native method with the same name plus the Native suffix, in the same order and
 * unchanged, and returns that method's result directly. No Java code here checks, copies or
 * transforms arguments or results, so null strings, empty values and failures pass straight
 * through to the native side and come straight back. The class has no fields. The aSTHttpsClient
 * and ProcessCallback each call receives are the only objects it shares with native code, and no
 * call order between operations is enforced here.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.app.PendingIntent;

import com.lanretix.android.ast.ASTaCore.aSTCore;

/**
 * Because the class is package-private, it can be named only from this package, even though its
 * constructor is public.
 */
class aSTWebNativeAPI extends aSTWebAPI {

    /**
     * There is nothing to set up. The native methods are instance methods, so JNI hands native
     * code this object as the receiver, but no state is stored on it.
     */
    public aSTWebNativeAPI() {}

    /**
     * Forwards the login id, password and captcha id and text to native code. loginType arrives as
     * a JNI int with no range check here, and each String reference, null included, reaches native
     * code exactly as the caller passed it.
     */
    @Override
    public StringResult auIDLogin(aSTHttpsClient aSTHttpsClient, String loginId, String password, String captchaId, String captchaText, int loginType, ProcessCallback<StringResult> processCallback) {
        return auIDLoginNative(aSTHttpsClient, loginId, password, captchaId, captchaText, loginType, processCallback);
    }

    /**
     * Private, so callers go through the override. With default JNI linkage, the native symbol
     * name is built from the package, class and method names, so renaming any of them breaks the
     * link unless the library registers its methods explicitly. A call with no linked
     * implementation throws UnsatisfiedLinkError.
     */
    private native StringResult auIDLoginNative(aSTHttpsClient aSTHttpsClient, String loginId, String password, String captchaId, String captchaText, int loginType, ProcessCallback<StringResult> processCallback);

    /**
     * tokenExpiredDays is passed as a plain int with no sign or range check first, so zero or
     * negative values are left for native code to handle.
     */
    @Override
    public Result auIDTokenOneTimeAuth(aSTHttpsClient aSTHttpsClient, String token, String acceptStatus, String errorMsg, int tokenExpiredDays, ProcessCallback<Result> processCallback) {
        return auIDTokenOneTimeAuthNative(aSTHttpsClient, token, acceptStatus, errorMsg, tokenExpiredDays, processCallback);
    }

    private native Result auIDTokenOneTimeAuthNative(aSTHttpsClient aSTHttpsClient, String token, String acceptStatus, String errorMsg, int tokenExpiredDays, ProcessCallback<Result> processCallback);

    /**
     * ID, password and token are all String, so swapping any two in this call or in the native
     * declaration still compiles and would silently send mismatched values.
     */
    @Override
    public Result auIDTokenReissue(aSTHttpsClient aSTHttpsClient, String ID, String password, String token, ProcessCallback<Result> processCallback) {
        return auIDTokenReissueNative(aSTHttpsClient, ID, password, token, processCallback);
    }

    private native Result auIDTokenReissueNative(aSTHttpsClient aSTHttpsClient, String ID, String password, String token, ProcessCallback<Result> processCallback);

    /**
     * Shares token, acceptStatus and errorMsg, in that order, with auIDTokenOneTimeAuth. It
     * differs only in taking a String system where that call takes an int day count.
     */
    @Override
    public Result auTokenOneTimeAuth(aSTHttpsClient aSTHttpsClient, String token, String acceptStatus, String errorMsg, String system, ProcessCallback<Result> processCallback) {
        return auTokenOneTimeAuthNative(aSTHttpsClient, token, acceptStatus, errorMsg, system, processCallback);
    }

    private native Result auTokenOneTimeAuthNative(aSTHttpsClient aSTHttpsClient, String token, String acceptStatus, String errorMsg, String system, ProcessCallback<Result> processCallback);

    /**
     * authType and challengeType are forwarded unparsed, so any check on their allowed values
     * happens only in native code.
     */
    @Override
    public Result authCsPw(aSTHttpsClient aSTHttpsClient, String authType, String challengeType, ProcessCallback<Result> processCallback) {
        return authCsPwNative(aSTHttpsClient, authType, challengeType, processCallback);
    }

    private native Result authCsPwNative(aSTHttpsClient aSTHttpsClient, String authType, String challengeType, ProcessCallback<Result> processCallback);

    /**
     * serverdomain goes to native code as given. Nothing here trims or normalizes it, and a null
     * reference is passed on as null.
     */
    @Override
    public Result authCsPwByNetwork(aSTHttpsClient aSTHttpsClient, String serverdomain, ProcessCallback<Result> processCallback) {
        return authCsPwByNetworkNative(aSTHttpsClient, serverdomain, processCallback);
    }

    private native Result authCsPwByNetworkNative(aSTHttpsClient aSTHttpsClient, String serverdomain, ProcessCallback<Result> processCallback);

    /**
     * Returns StringResult rather than Result, matching its ProcessCallback<StringResult>. Every
     * pair in this class keeps the callback's type argument equal to its return type.
     */
    @Override
    public StringResult checkIdExist(aSTHttpsClient aSTHttpsClient, String idProtocol, ProcessCallback<StringResult> processCallback) {
        return checkIdExistNative(aSTHttpsClient, idProtocol, processCallback);
    }

    /**
     * Generic type arguments are erased, so native code sees the callback only as a
     * ProcessCallback object, and nothing at runtime ties it to StringResult values.
     */
    private native StringResult checkIdExistNative(aSTHttpsClient aSTHttpsClient, String idProtocol, ProcessCallback<StringResult> processCallback);

    /**
     * Takes a single key string, the same shape as custEmailSendReserve below. The two differ only
     * in which native method runs.
     */
    @Override
    public Result custEmailDeliveryConfirmAndChangeAliasId(aSTHttpsClient aSTHttpsClient, String key, ProcessCallback<Result> processCallback) {
        return custEmailDeliveryConfirmAndChangeAliasIdNative(aSTHttpsClient, key, processCallback);
    }

    private native Result custEmailDeliveryConfirmAndChangeAliasIdNative(aSTHttpsClient aSTHttpsClient, String key, ProcessCallback<Result> processCallback);

    /**
     * The same client, key and callback are handed over, and the native result is returned without
     * inspection.
     */
    @Override
    public Result custEmailSendReserve(aSTHttpsClient aSTHttpsClient, String key, ProcessCallback<Result> processCallback) {
        return custEmailSendReserveNative(aSTHttpsClient, key, processCallback);
    }

    private native Result custEmailSendReserveNative(aSTHttpsClient aSTHttpsClient, String key, ProcessCallback<Result> processCallback);

    /**
     * Takes no input besides the client and callback, so anything else the native side uses must
     * come from those objects or from its own state.
     */
    @Override
    public Result getAstAuIdTokenFromRemoteSettingTicket(aSTHttpsClient aSTHttpsClient, ProcessCallback<Result> processCallback) {
        return getAstAuIdTokenFromRemoteSettingTicketNative(aSTHttpsClient, processCallback);
    }

    private native Result getAstAuIdTokenFromRemoteSettingTicketNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<Result> processCallback);

    /**
     * Like the call above, it takes no other input, but it returns StringResult instead of Result.
     */
    @Override
    public StringResult getAuIDTokenFromAuToken(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback) {
        return getAuIDTokenFromAuTokenNative(aSTHttpsClient, processCallback);
    }

    private native StringResult getAuIDTokenFromAuTokenNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback);

    /**
     * The two booleans become jboolean values in the order firstFlag, then secondFlag.
     * getSmsAuthTicket takes a flag pair with the same names, so changing the order in one
     * signature and not the other would mismatch them.
     */
    @Override
    public StringResult getAuTokenFromSmsAuthTicket(aSTHttpsClient aSTHttpsClient, String time, String idType, boolean firstFlag, boolean secondFlag, ProcessCallback<StringResult> processCallback) {
        return getAuTokenFromSmsAuthTicketNative(aSTHttpsClient, time, idType, firstFlag, secondFlag, processCallback);
    }

    private native StringResult getAuTokenFromSmsAuthTicketNative(aSTHttpsClient aSTHttpsClient, String time, String idType, boolean firstFlag, boolean secondFlag, ProcessCallback<StringResult> processCallback);

    /**
     * The only call in this class that returns BarcodeResult. It needs nothing besides the client
     * and callback.
     */
    @Override
    public BarcodeResult getBarcodeImg(aSTHttpsClient aSTHttpsClient, ProcessCallback<BarcodeResult> processCallback) {
        return getBarcodeImgNative(aSTHttpsClient, processCallback);
    }

    private native BarcodeResult getBarcodeImgNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<BarcodeResult> processCallback);

    /**
     * isMdnTrans comes directly after the client, followed by destClientId and password.
     * CpAuthTokenResult is returned by no other call here.
     */
    @Override
    public CpAuthTokenResult getCPAuOneToken(aSTHttpsClient aSTHttpsClient, boolean isMdnTrans, String destClientId, String password, ProcessCallback<CpAuthTokenResult> processCallback) {
        return getCPAuOneTokenNative(aSTHttpsClient, isMdnTrans, destClientId, password, processCallback);
    }

    private native CpAuthTokenResult getCPAuOneTokenNative(aSTHttpsClient aSTHttpsClient, boolean isMdnTrans, String destClientId, String password, ProcessCallback<CpAuthTokenResult> processCallback);

    /**
     * Takes no input besides the client and callback and returns a plain Result.
     */
    @Override
    public Result getMdnByIP(aSTHttpsClient aSTHttpsClient, ProcessCallback<Result> processCallback) {
        return getMdnByIPNative(aSTHttpsClient, processCallback);
    }

    private native Result getMdnByIPNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<Result> processCallback);

    /**
     * extCode is the only extra argument. It is forwarded unchanged and returns StringResult.
     */
    @Override
    public StringResult getRemoteSettingTicket(aSTHttpsClient aSTHttpsClient, String extCode, ProcessCallback<StringResult> processCallback) {
        return getRemoteSettingTicketNative(aSTHttpsClient, extCode, processCallback);
    }

    private native StringResult getRemoteSettingTicketNative(aSTHttpsClient aSTHttpsClient, String extCode, ProcessCallback<StringResult> processCallback);

    /**
     * key and flag are forwarded as a jstring and a jboolean, with no defaulting for a null key.
     */
    @Override
    public Result getRulesAcptStat(aSTHttpsClient aSTHttpsClient, String key, boolean flag, ProcessCallback<Result> processCallback) {
        return getRulesAcptStatNative(aSTHttpsClient, key, flag, processCallback);
    }

    private native Result getRulesAcptStatNative(aSTHttpsClient aSTHttpsClient, String key, boolean flag, ProcessCallback<Result> processCallback);

    /**
     * Takes id, keyTag2 and userEmailAddress plus the same firstFlag and secondFlag pair as
     * getAuTokenFromSmsAuthTicket, all passed in declaration order.
     */
    @Override
    public Result getSmsAuthTicket(aSTHttpsClient aSTHttpsClient, String id, String keyTag2, String userEmailAddress, boolean firstFlag, boolean secondFlag, ProcessCallback<Result> processCallback) {
        return getSmsAuthTicketNative(aSTHttpsClient, id, keyTag2, userEmailAddress, firstFlag, secondFlag, processCallback);
    }

    private native Result getSmsAuthTicketNative(aSTHttpsClient aSTHttpsClient, String id, String keyTag2, String userEmailAddress, boolean firstFlag, boolean secondFlag, ProcessCallback<Result> processCallback);

    /**
     * This variant needs only an extcode string. The NoCMailNoSMS variant below takes no string
     * and returns StringResult instead.
     */
    @Override
    public Result getSmsAuthTicketNoCMail(aSTHttpsClient aSTHttpsClient, String extcode, ProcessCallback<Result> processCallback) {
        return getSmsAuthTicketNoCMailNative(aSTHttpsClient, extcode, processCallback);
    }

    private native Result getSmsAuthTicketNoCMailNative(aSTHttpsClient aSTHttpsClient, String extcode, ProcessCallback<Result> processCallback);

    @Override
    public StringResult getSmsAuthTicketNoCMailNoSMS(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback) {
        return getSmsAuthTicketNoCMailNoSMSNative(aSTHttpsClient, processCallback);
    }

    private native StringResult getSmsAuthTicketNoCMailNoSMSNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback);

    /**
     * auId and flag are forwarded unchanged, and the StringResult comes back as native code built
     * it.
     */
    @Override
    public StringResult getTFAAuthUrl(aSTHttpsClient aSTHttpsClient, String auId, boolean flag, ProcessCallback<StringResult> processCallback) {
        return getTFAAuthUrlNative(aSTHttpsClient, auId, flag, processCallback);
    }

    private native StringResult getTFAAuthUrlNative(aSTHttpsClient aSTHttpsClient, String auId, boolean flag, ProcessCallback<StringResult> processCallback);

    @Override
    public StringResult getUserMDN(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback) {
        return getUserMDNNative(aSTHttpsClient, processCallback);
    }

    private native StringResult getUserMDNNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback);

    /**
     * secret_text_send is an aSTCore.auIDAttributeInfo reference. Native code receives the
     * caller's own instance, not a copy made here, so it sees the field values current at the time
     * of the call.
     */
    @Override
    public StringResult getiAliasAuID(aSTHttpsClient aSTHttpsClient, aSTCore.auIDAttributeInfo secret_text_send, boolean flag, ProcessCallback<StringResult> processCallback) {
        return getiAliasAuIDNative(aSTHttpsClient, secret_text_send, flag, processCallback);
    }

    private native StringResult getiAliasAuIDNative(aSTHttpsClient aSTHttpsClient, aSTCore.auIDAttributeInfo secret_text_send, boolean flag, ProcessCallback<StringResult> processCallback);

    /**
     * userId, password, saml and key_in are all String, so their order must match the native
     * declaration exactly, because a swap is not caught at compile time.
     */
    @Override
    public Result getiAstAuOneTokenOIDC(aSTHttpsClient aSTHttpsClient, String userId, String password, String saml, String key_in, ProcessCallback<Result> processCallback) {
        return getiAstAuOneTokenOIDCNative(aSTHttpsClient, userId, password, saml, key_in, processCallback);
    }

    private native Result getiAstAuOneTokenOIDCNative(aSTHttpsClient aSTHttpsClient, String userId, String password, String saml, String key_in, ProcessCallback<Result> processCallback);

    /**
     * type is an int passed without a range check. CaptchaResult is returned by no other call
     * here.
     */
    @Override
    public CaptchaResult getiCaptchaIDImgUrl(aSTHttpsClient aSTHttpsClient, int type, ProcessCallback<CaptchaResult> processCallback) {
        return getiCaptchaIDImgUrlNative(aSTHttpsClient, type, processCallback);
    }

    private native CaptchaResult getiCaptchaIDImgUrlNative(aSTHttpsClient aSTHttpsClient, int type, ProcessCallback<CaptchaResult> processCallback);

    /**
     * Like getUserMDN, it takes only the client and callback and returns StringResult.
     */
    @Override
    public StringResult judgeAuNetwork(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback) {
        return judgeAuNetworkNative(aSTHttpsClient, processCallback);
    }

    private native StringResult judgeAuNetworkNative(aSTHttpsClient aSTHttpsClient, ProcessCallback<StringResult> processCallback);

    /**
     * The boolean flag is the only extra input, passed as a jboolean.
     */
    @Override
    public Result linkIdToCntrct(aSTHttpsClient aSTHttpsClient, boolean flag, ProcessCallback<Result> processCallback) {
        return linkIdToCntrctNative(aSTHttpsClient, flag, processCallback);
    }

    private native Result linkIdToCntrctNative(aSTHttpsClient aSTHttpsClient, boolean flag, ProcessCallback<Result> processCallback);

    /**
     * secretInfo is an aSTCore.auIDSecretInfo object passed by reference to native code.
     */
    @Override
    public Result registerAuIDAttrib(aSTHttpsClient aSTHttpsClient, aSTCore.auIDSecretInfo secretInfo, ProcessCallback<Result> processCallback) {
        return registerAuIDAttribNative(aSTHttpsClient, secretInfo, processCallback);
    }

    private native Result registerAuIDAttribNative(aSTHttpsClient aSTHttpsClient, aSTCore.auIDSecretInfo secretInfo, ProcessCallback<Result> processCallback);

    /**
     * auId and password are forwarded as strings in that order.
     */
    @Override
    public Result registerAuIDFromAuToken(aSTHttpsClient aSTHttpsClient, String auId, String password, ProcessCallback<Result> processCallback) {
        return registerAuIDFromAuTokenNative(aSTHttpsClient, auId, password, processCallback);
    }

    private native Result registerAuIDFromAuTokenNative(aSTHttpsClient aSTHttpsClient, String auId, String password, ProcessCallback<Result> processCallback);

    /**
     * message is handed over as one string, with no length check or splitting done here.
     */
    @Override
    public Result sendSms(aSTHttpsClient aSTHttpsClient, String message, ProcessCallback<Result> processCallback) {
        return sendSmsNative(aSTHttpsClient, message, processCallback);
    }

    private native Result sendSmsNative(aSTHttpsClient aSTHttpsClient, String message, ProcessCallback<Result> processCallback);

    /**
     * Unlike every other call here, it takes no aSTHttpsClient. clientId and the two PendingIntent
     * objects reach native code as JNI object references, either of which may be null if the
     * caller passes null.
     */
    @Override
    public Result sendSmsAuthTicket(String clientId, PendingIntent sentIntent, PendingIntent deliveryIntent, ProcessCallback<Result> processCallback) {
        return sendSmsAuthTicketNative(clientId, sentIntent, deliveryIntent, processCallback);
    }

    private native Result sendSmsAuthTicketNative(String clientId, PendingIntent sentIntent, PendingIntent deliveryIntent, ProcessCallback<Result> processCallback);

    /**
     * password and flag are forwarded unchanged, and the Result is returned as is.
     */
    @Override
    public Result updateCsPwd(aSTHttpsClient aSTHttpsClient, String password, boolean flag, ProcessCallback<Result> processCallback) {
        return updateCsPwdNative(aSTHttpsClient, password, flag, processCallback);
    }

    private native Result updateCsPwdNative(aSTHttpsClient aSTHttpsClient, String password, boolean flag, ProcessCallback<Result> processCallback);

    /**
     * Takes serverdomain like authCsPwByNetwork, with an added flag placed after it.
     */
    @Override
    public Result userLoginByNetwork(aSTHttpsClient aSTHttpsClient, String serverdomain, boolean flag, ProcessCallback<Result> processCallback) {
        return userLoginByNetworkNative(aSTHttpsClient, serverdomain, flag, processCallback);
    }

    private native Result userLoginByNetworkNative(aSTHttpsClient aSTHttpsClient, String serverdomain, boolean flag, ProcessCallback<Result> processCallback);

    /**
     * Here secretInfo is only a boolean, unlike the aSTCore.auIDSecretInfo object of the same name
     * on registerAuIDAttrib, and it reaches native code as a jboolean.
     */
    @Override
    public StringResult wowGetIdAttribute(aSTHttpsClient aSTHttpsClient, boolean secretInfo, ProcessCallback<StringResult> processCallback) {
        return wowGetIdAttributeNative(aSTHttpsClient, secretInfo, processCallback);
    }

    private native StringResult wowGetIdAttributeNative(aSTHttpsClient aSTHttpsClient, boolean secretInfo, ProcessCallback<StringResult> processCallback);

    /**
     * authId, authCode and authState are all String and are forwarded in that fixed order.
     */
    @Override
    public Result wowIdAuthResult(aSTHttpsClient aSTHttpsClient, String authId, String authCode, String authState, ProcessCallback<Result> processCallback) {
        return wowIdAuthResultNative(aSTHttpsClient, authId, authCode, authState, processCallback);
    }

    private native Result wowIdAuthResultNative(aSTHttpsClient aSTHttpsClient, String authId, String authCode, String authState, ProcessCallback<Result> processCallback);

    /**
     * The only call that returns InvitationResult. The int type comes first after the client,
     * followed by mailAddress, authCode and token.
     */
    @Override
    public InvitationResult wowIdEmailAuthentication(aSTHttpsClient aSTHttpsClient, int type, String mailAddress, String authCode, String token, ProcessCallback<InvitationResult> processCallback) {
        return wowIdEmailAuthenticationNative(aSTHttpsClient, type, mailAddress, authCode, token, processCallback);
    }

    private native InvitationResult wowIdEmailAuthenticationNative(aSTHttpsClient aSTHttpsClient, int type, String mailAddress, String authCode, String token, ProcessCallback<InvitationResult> processCallback);

    /**
     * Takes two ints, two strings and a boolean. Because type and status are both int, swapping
     * them still compiles and would go unnoticed on the Java side.
     */
    @Override
    public Result wowSetIdAttribute(aSTHttpsClient aSTHttpsClient, int type, int status, String key, String value, boolean flag, ProcessCallback<Result> processCallback) {
        return wowSetIdAttributeNative(aSTHttpsClient, type, status, key, value, flag, processCallback);
    }

    private native Result wowSetIdAttributeNative(aSTHttpsClient aSTHttpsClient, int type, int status, String key, String value, boolean flag, ProcessCallback<Result> processCallback);
}
