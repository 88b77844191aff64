/*
 * Builds the OIDC authorization request URLs used for login and keeps the per-request values
 * needed to check the reply. getOidcAuthzAuReqUrl creates a fresh state, nonce and PKCE code
 * verifier, derives the S256 code challenge, reads the client and scheme ids from OidcId, records
 * them in ParamFor13i and appends every query parameter to the endpoint given by
 * setAuthorizationEndpoint. Three public wrappers return that URL as is, wrapped into a logout
 * URL, or wrapped into an ID registration URL. The build mode from LoginManager chooses between
 * the release host and two test hosts for each prefix and for the redirect scheme. The single
 * shared instance also holds flags and reply values that callers set and read back.
 */
package com.lanretix.android.ast.client.login.oidc;

import static com.lanretix.android.ast.client.Util.isStringValid;

import android.content.Context;
import android.util.Base64;

import com.lanretix.android.ast.client.LogUtil;
import com.lanretix.android.ast.client.login.LoginManager;
import com.lanretix.android.ast.client.nativeapirequest.NativeAPIRequestWorker;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class OidcParam {

    /**
     * Byte counts of random data, not string lengths: 16 bytes encode to 22 Base64 characters
     * without padding.
     */
    private static final int NONCE_LENGTH = 16;
    private static final int STATE_LENGTH = 16;

    private static final String HASH_TYPE = "SHA-256";

    /**
     * Each prefix ends in "targeturl=", so the URL-encoded authorization URL can be appended
     * directly.
     */
    private static final String AUTHZ_AU_REQ_PREFIX = "https://connect.idservice.example/net/vw/cca_lg_eu_net/logoutseq?targeturl=";

    private static final String AUTHZ_AU_REQ_PREFIX_K1 = "https://test.connect.idservice.example/net/vw/cca_lg_eu_net/logoutseq?targeturl=";

    private static final String AUTHZ_AU_REQ_PREFIX_K3 = "https://test.connect.idservice.example/net/vw/k3_cca_lg_eu_net/logoutseq?targeturl=";

    /**
     * Registration prefixes lack the target parameter; getOidcAuthzAuReqUrlForRegisterId adds
     * "&targeturl=" after them.
     */
    private static final String AUTHZ_AU_REQ_REGISTER_ID_PREFIX = "https://connect.idservice.example/net/vw/cca_eu_net/cca?ID=ENET0510";

    private static final String AUTHZ_AU_REQ_REGISTER_ID_PREFIX_K1 = "https://test.connect.idservice.example/net/vw/cca_eu_net/cca?ID=ENET0510";

    private static final String AUTHZ_AU_REQ_REGISTER_ID_PREFIX_K3 = "https://test.connect.idservice.example/net/vw/k3_cca_eu_net/cca?ID=ENET0510";

    private static final String OP_METADATA_AU_REQ = "https://oa.connect.idservice.example/net/id/hny_oidc_rt_net/.well-known/openid-configuration";

    private static final String OP_METADATA_AU_REQ_K1 = "https://test.oa.connect.idservice.example/net/id/hny_oidc_rt_net/.well-known/openid-configuration";

    private static final String OP_METADATA_AU_REQ_K3 = "https://test.oa.connect.idservice.example/net/id/k3_hny_oidc_rt_net/.well-known/openid-configuration";

    public static final String PARAM_NAME_AUTHORIZATION_ENDPOINT = "authorization_endpoint";

    private static final String PARAM_NAME_RESPONSE_TYPE = "response_type";

    private static final String PARAM_NAME_CLIENT_ID = "client_id";

    private static final String PARAM_NAME_REDIRECT_URI = "redirect_uri";

    private static final String PARAM_NAME_SCOPE = "scope";

    private static final String PARAM_NAME_STATE = "state";

    private static final String PARAM_NAME_CODE_CHALLENGE = "code_challenge";

    private static final String PARAM_NAME_NONCE = "nonce";

    private static final String PARAM_NAME_TARGETURL_PARAM = "targeturl=";

    private static final String PARAM_NAME_CODE_CHALLENGE_METHOD = "code_challenge_method";

    private static final String PARAM_NAME_COCOA_PARAM = "cocoa_param";

    private static final String PARAM_VALUE_RESPONSE_TYPE = "code";

    /**
     * Already URL-encoded: %20 is an encoded space, the same separator the extra-parameter appends
     * use.
     */
    private static final String PARAM_VALUE_SCOPE = "openid%20ast_token_issue";

    private static final String PARAM_VALUE_CODE_CHALLENGE_METHOD = "S256";

    private static final String PARAM_VALUE_COCOA_PARAM = "atloginseqoff_true";

    private static final String SPACE = "%20";

    private static final String SEPARATOR = "&";

    private static final String EQUAL = "=";

    /**
     * Code verifiers hold only Base64 URL-alphabet characters, so their ISO-8859-1 bytes equal
     * their ASCII bytes.
     */
    private static final String CHARSET_NAME = "ISO_8859_1";

    public static final String OIDC_ERROR_ACCESS_DENIED = "HNY31004";

    public static final String OIDC_ERROR_INTERNAL_ERROR = "InternalError";

    private static final String SCHEME_PREFIX = "control-auoneidsetting";
    private static final String SCHEME_HOST = "ast.vendor.example";
    private static final String SCHEME_PATH = "/oidc";

    /**
     * Bounds, in random bytes, for the code verifier; the default 64 bytes encode to 86
     * characters.
     */
    private static final int MIN_CODE_VERIFIER_ENTROPY = 32;

    private static final int DEFAULT_CODE_VERIFIER_ENTROPY = 64;

    private static final int MAX_CODE_VERIFIER_ENTROPY = 96;

    /**
     * Base64 URL alphabet with no line breaks and no '=' padding, so encoded values go straight
     * into a query string.
     */
    private static final int PKCE_BASE64_ENCODE_SETTINGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * These arrays are passed to the random helpers but do not seed them. They do not limit the output alphabet,
     * which is always URL-safe Base64.
     */
    private static final byte[] VALID_CHARACTERS = (
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + "0123456879").getBytes();

    private static final byte[] VALID_CHARACTERS2 = (
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + "0123456879" + "_-~.").getBytes();

    private static OidcParam mInstance = new OidcParam();

    private NativeAPIRequestWorker.RequestOperation mRequestOperation = NativeAPIRequestWorker.RequestOperation.NONE;

    /**
     * Overwritten by every call of getOidcAuthzAuReqUrl, so it holds only the values of the most
     * recently built URL; isValidState compares against its state.
     */
    private ParamFor13i mParamFor13i = new ParamFor13i();

    /**
     * Filled only by setSchemeParamFor13i and handed out by reference through
     * getSchemeParamFor13i.
     */
    private SchemeParamFor13i mSchemeParamFor13i = new SchemeParamFor13i();

    /**
     * Null or invalid means addOidcExtraParam adds nothing.
     */
    private String mOidcExtraParam = null;

    private String mOidcExtraParamRegistrationUrl = null;

    /**
     * Appended after a %20 at the end of the override registration URL, outside the encoded
     * target; ignored when no override URL is set.
     */
    private String mOidcExtraParamRegistrationVal = null;

    /**
     * Set through setAuthorizationEndpoint before a URL is built; each query parameter follows it
     * with a leading '&'.
     */
    private String mAuthorizationEndpoint;

    private boolean mIsSchemeFromOidc = false;

    /**
     * Values sent with, or derived for, the last authorization request, kept so the reply can be
     * matched to it.
     */
    public class ParamFor13i {
        public String codeVerifier;
        public String nonce;
        public String state;
        public String clientId;
        public String redirectUri;
    }

    /**
     * Values from the authorization reply, as given by the caller of setSchemeParamFor13i.
     */
    public class SchemeParamFor13i {
        public String authzResCode;
        public String authzResStat;
        public String errorDescription;
    }

    // シングルトン
    private OidcParam() {
    }

    /**
     * Appends %20 and the extra value to the end of the URL, extending the value of its last
     * parameter, cocoa_param; for extra value X, "...cocoa_param=atloginseqoff_true" becomes
     * "...atloginseqoff_true%20X". An invalid input gives null, so a failed build passes through.
     */
    private String addOidcExtraParam(String targetUrl) {
        if (!isStringValid(targetUrl)) {
            return null;
        }
        return isStringValid(mOidcExtraParam) ? targetUrl + SPACE + mOidcExtraParam : targetUrl;
    }

    // generate code_challenge from code_verifier
    private static String deriveCodeVerifierChallenge(String codeVerifier) {
        // SHA-256 of the verifier bytes in Base64 URL alphabet without padding: the 32-byte digest
        // encodes to 43 characters, the S256 form. Either exception is logged and null returned,
        // which makes the URL builder return null.
        try {
            MessageDigest digester = MessageDigest.getInstance(HASH_TYPE);
            digester.update(codeVerifier.getBytes(CHARSET_NAME));
            return Base64.encodeToString(digester.digest(), PKCE_BASE64_ENCODE_SETTINGS);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            LogUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns length random bytes from a new SecureRandom, encoded with the PKCE Base64 flags.
     */
    private String generateRandom(byte[] seed, int length) {
        SecureRandom random = new SecureRandom();
        byte[] output = new byte[length];
        random.nextBytes(output);
        return Base64.encodeToString(output, PKCE_BASE64_ENCODE_SETTINGS);
    }

    /**
     * Uses the default 64 bytes with a new SecureRandom, so the range check below passes.
     */
    private String generateRandomCodeVerifier(byte[] seed) {
        return generateRandomCodeVerifier(new SecureRandom(), DEFAULT_CODE_VERIFIER_ENTROPY);
    }

    /**
     * Returns null for a null generator or a byte count outside 32 to 96; otherwise 32 bytes give
     * 43 characters and 96 bytes give 128.
     */
    private String generateRandomCodeVerifier(SecureRandom random, int entropyBytes) {
        if (random == null
                || entropyBytes < MIN_CODE_VERIFIER_ENTROPY
                || entropyBytes > MAX_CODE_VERIFIER_ENTROPY) {
            return null;
        }
        byte[] randomBytes = new byte[entropyBytes];
        random.nextBytes(randomBytes);
        return Base64.encodeToString(randomBytes, PKCE_BASE64_ENCODE_SETTINGS);
    }

    public static OidcParam getInstance() {
        return mInstance;
    }

    /**
     * Picks the logout prefix by build mode: invalid or "release" selects the release URL,
     * "test_k1" the K1 test URL, and any other value the K3 test URL.
     */
    private static String getOidcAuthzAuReqPrefixUrl(Context context) {
        String buildMode = LoginManager.getBuildMode(context);
        String url = AUTHZ_AU_REQ_PREFIX;
        if (!isStringValid(buildMode) || buildMode.equals("release")) {
            url = AUTHZ_AU_REQ_PREFIX;
        } else if (buildMode.equals("test_k1")) {
            url = AUTHZ_AU_REQ_PREFIX_K1;
        } else {
            url = AUTHZ_AU_REQ_PREFIX_K3;
        }
        return url;
    }

    /**
     * Same build-mode mapping as getOidcAuthzAuReqPrefixUrl, for the registration prefix.
     */
    private static String getOidcAuthzAuReqRegisterIdPrefixUrl(Context context) {
        String buildMode = LoginManager.getBuildMode(context);
        String url = AUTHZ_AU_REQ_REGISTER_ID_PREFIX;
        if (!isStringValid(buildMode) || buildMode.equals("release")) {
            url = AUTHZ_AU_REQ_REGISTER_ID_PREFIX;
        } else if (buildMode.equals("test_k1")) {
            url = AUTHZ_AU_REQ_REGISTER_ID_PREFIX_K1;
        } else {
            url = AUTHZ_AU_REQ_REGISTER_ID_PREFIX_K3;
        }
        return url;
    }

    /**
     * オーソリゼーションリクエストを生成する
     */
    private String getOidcAuthzAuReqUrl(Context context) {
        // Each call makes new random values, so once another URL is built, the state of an earlier
        // URL no longer passes isValidState.
        String state = generateRandom(VALID_CHARACTERS, STATE_LENGTH);
        String nonce = generateRandom(VALID_CHARACTERS, NONCE_LENGTH);
        String codeVerifier = generateRandomCodeVerifier(VALID_CHARACTERS2);
        String codeChallenge = null;
        if (isStringValid(codeVerifier)) {
            codeChallenge = deriveCodeVerifierChallenge(codeVerifier);
        }
        // A failed random or hash step returns here, before the stored parameters are touched.
        if (!isStringValid(state)
                || !isStringValid(nonce)
                || !isStringValid(codeChallenge)) {
            return null;
        }
        String clientId = OidcId.getInstance().getClientId(context);
        String schemeId = OidcId.getInstance().getSchemeId(context);
        // Both ids come from encrypted storage and are null when they cannot be decrypted; without
        // them no URL is built.
        if (!isStringValid(clientId) || !isStringValid(schemeId)) {
            return null;
        }
        String buildMode = LoginManager.getBuildMode(context);
        String schemePrefix = SCHEME_PREFIX;
        if (!isStringValid(buildMode) || buildMode.equals("release")) {
            // リリースバージョンと同じとする。
            schemePrefix += "-s-";

        } else if (buildMode.equals("test_k1")) {
            // K1のテスト環境は区別する。
            schemePrefix += "-k1-";
        } else {
            // K3のテスト環境は区別する。
            schemePrefix += "-k3-";
        }
        String redirectUri = schemePrefix + schemeId + "://" + SCHEME_HOST + SCHEME_PATH;

        // Recorded before the URL is assembled, so the reply can be checked against these exact
        // values.
        setParamFor13i(codeVerifier, nonce, state, clientId, redirectUri);
        String url = mAuthorizationEndpoint;
        url += SEPARATOR + PARAM_NAME_RESPONSE_TYPE + EQUAL + PARAM_VALUE_RESPONSE_TYPE;
        url += SEPARATOR + PARAM_NAME_CLIENT_ID + EQUAL + clientId;
        url += SEPARATOR + PARAM_NAME_REDIRECT_URI + EQUAL + redirectUri;
        url += SEPARATOR + PARAM_NAME_SCOPE + EQUAL + PARAM_VALUE_SCOPE;
        url += SEPARATOR + PARAM_NAME_STATE + EQUAL + state;
        url += SEPARATOR + PARAM_NAME_CODE_CHALLENGE + EQUAL + codeChallenge;
        url += SEPARATOR + PARAM_NAME_CODE_CHALLENGE_METHOD + EQUAL + PARAM_VALUE_CODE_CHALLENGE_METHOD;
        url += SEPARATOR + PARAM_NAME_NONCE + EQUAL + nonce;
        url += SEPARATOR + PARAM_NAME_COCOA_PARAM + EQUAL + PARAM_VALUE_COCOA_PARAM;
        LogUtil.d("#debug#", " getOidcAuthzAuReqUrl url:" + url);
        return url;
    }

    /**
     * Same build-mode mapping as the prefix getters, choosing the provider metadata URL.
     */
    public static String getOidcOpMetadataAuReqUrl(Context context) {
        String buildMode = LoginManager.getBuildMode(context);
        String url = OP_METADATA_AU_REQ;
        if (!isStringValid(buildMode) || buildMode.equals("release")) {
            // リリースバージョンと同じとする。
            url = OP_METADATA_AU_REQ;
        } else if (buildMode.equals("test_k1")) {
            // K1のテスト環境は区別する。
            url = OP_METADATA_AU_REQ_K1;
        } else {
            // K3のテスト環境は区別する。
            url = OP_METADATA_AU_REQ_K3;
        }
        return url;
    }

    private void setParamFor13i(String codeVerifier, String nonce, String state, String clientId, String redirectUri) {
        mParamFor13i.codeVerifier = codeVerifier;
        mParamFor13i.nonce = nonce;
        mParamFor13i.state = state;
        mParamFor13i.clientId = clientId;
        mParamFor13i.redirectUri = redirectUri;
    }

    /**
     * Authorization URL with the extra parameter; null if any build step fails.
     */
    public String getOidcAuthzAuReqUrlDefault(Context context) {
        return addOidcExtraParam(getOidcAuthzAuReqUrl(context));
    }

    /**
     * The full authorization URL, extra parameter included, is UTF-8 URL-encoded so its '&' and
     * '=' stay inside targeturl; "&scope=openid%20..." becomes "%26scope%3Dopenid%2520...".
     */
    public String getOidcAuthzAuReqUrlForAnotherId(Context context) {
        String targetUrl = addOidcExtraParam(getOidcAuthzAuReqUrl(context));
        if (!isStringValid(targetUrl)) {
            return null;
        }

        try {
            String targetUrlEncoded = URLEncoder.encode(targetUrl, "UTF-8");
            return getOidcAuthzAuReqPrefixUrl(context) + targetUrlEncoded;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Unlike the other wrappers, this one does not add the value from setOidcExtraParam; only the
     * registration value may be appended, after the encoded target.
     */
    public String getOidcAuthzAuReqUrlForRegisterId(Context context) {
        String url = getOidcAuthzAuReqUrl(context);
        if (!isStringValid(url)) {
            return null;
        }
        try {
            String urlEncoded;
            // An override URL is used only when it uses https and its host is one of the two listed
            // domains or a subdomain of one; any other URL yields null. "targeturl=" is appended directly, so the override must
            // already end in "?" or "&".
            if (isStringValid(mOidcExtraParamRegistrationUrl)) {
                URL urlObj = new URL(mOidcExtraParamRegistrationUrl);
                String host = urlObj.getHost();
                if (!"https".equalsIgnoreCase(urlObj.getProtocol())
                        || !(host.equals("idservice.example") || host.endsWith(".idservice.example")
                        || host.equals("carrier.example") || host.endsWith(".carrier.example"))) {
                    return null;
                }
                urlEncoded = mOidcExtraParamRegistrationUrl + PARAM_NAME_TARGETURL_PARAM + URLEncoder.encode(url, "UTF-8");
                if (isStringValid(mOidcExtraParamRegistrationVal)) {
                    urlEncoded += SPACE + mOidcExtraParamRegistrationVal;
                }
            } else {
                // The default prefix already carries a query, so "&targeturl=" comes before the
                // encoded URL.
                urlEncoded = getOidcAuthzAuReqRegisterIdPrefixUrl(context) + "&" + PARAM_NAME_TARGETURL_PARAM + URLEncoder.encode(url, "UTF-8");
            }
            return urlEncoded;
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            return null;
        }
    }

    public ParamFor13i getParamFor13i() {
        return mParamFor13i;
    }

    public SchemeParamFor13i getSchemeParamFor13i() {
        return mSchemeParamFor13i;
    }

    public boolean isRequestOperationLinkIdToContract() {
        // Compares the stored enum; the initial NONE gives false.
        return mRequestOperation.equals(NativeAPIRequestWorker.RequestOperation.LINK_ID_TO_CONTRACT);
    }

    public boolean isSchemaFromOidc() {
        return mIsSchemeFromOidc;
    }

    public boolean isValidState(String state) {
        // Only an exact match with the state of the most recently built URL passes; an invalid
        // state never matches.
        return isStringValid(state) && state.equals(mParamFor13i.state);
    }

    public void setAuthorizationEndpoint(String authorizationEndpoint) {
        mAuthorizationEndpoint = authorizationEndpoint;
    }

    public void setIsSchemaFromOidc(boolean isSchemeFromOidc) {
        mIsSchemeFromOidc = isSchemeFromOidc;
    }

    public void setOidcExtraParam(String oidcExtraParam) {
        mOidcExtraParam = oidcExtraParam;
    }

    public void setOidcExtraParamRegistrationUrl(String mOidcExtraParamRegistrationUrl) {
        this.mOidcExtraParamRegistrationUrl = mOidcExtraParamRegistrationUrl;
    }

    public void setOidcExtraParamRegistrationVal(String oidcExtraParamRegistrationVal) {
        mOidcExtraParamRegistrationVal = oidcExtraParamRegistrationVal;
    }

    public void setRequestOperation(NativeAPIRequestWorker.RequestOperation requestOperation) {
        mRequestOperation = requestOperation;
    }

    /**
     * Replaces all three reply fields at once; passing null clears a field.
     */
    public void setSchemeParamFor13i(String authzResCode, String authzResStat, String errorDescription) {
        mSchemeParamFor13i.authzResCode = authzResCode;
        mSchemeParamFor13i.authzResStat = authzResStat;
        mSchemeParamFor13i.errorDescription = errorDescription;
    }

}
